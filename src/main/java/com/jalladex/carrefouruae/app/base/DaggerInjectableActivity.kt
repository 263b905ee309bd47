/*
 * Base for activities that build their Dagger component off the main thread. onCreate starts the
 * build on a computation thread, stores the result in mComponent, then calls onComponentReady back
 * on the main thread. The language-wrapped context is attached before any of this. onDestroy
 * disposes the pending build, so an activity destroyed before the build finishes gets no
 * onComponentReady call.
 */
package com.jalladex.carrefouruae.app.base

import android.content.Context
import android.os.Bundle
import android.util.Log

import dagger.android.AndroidInjector

import com.jalladex.carrefouruae.app.CarrefourApplication as InjectionTarget

import io.reactivex.rxjava3.core.Completable

import language.LanguageProvider
import locale.LocaleContextWrapper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.disposables.CompositeDisposable

import io.reactivex.rxjava3.functions.Consumer

import io.reactivex.rxjava3.schedulers.Schedulers

abstract class DaggerInjectableActivity<Component : AndroidInjector<InjectionTarget>> : BaseActivity2() {

    /**
     * Assigned on a computation thread; read it only from onComponentReady on, since an earlier
     * read throws for an uninitialized lateinit.
     */
    lateinit var mComponent: Component
    private val compositeDisposable = CompositeDisposable()


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LanguageProvider.wrapContext(LocaleContextWrapper.wrap(newBase, LanguageProvider.getLanguage(newBase)))
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        injectComponentAsync()
    }

    private fun injectComponentAsync() {
        // The success consumer does nothing because onComponentReady already runs in doOnComplete,
        // after observeOn has moved to the main thread.
        compositeDisposable.add(Completable.fromAction {
            buildComponent()
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { afterComponentInjected() }.subscribe({ doNothing() }, IgnoreErrorConsumer))
    }

    /**
     * Failures are logged; onComponentReady is not called when building the component fails.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        private fun ignoreError(e: Throwable) {
            Log.e("DaggerInjectableActivity", "Component injection failed", e)
        }

        override fun accept(o: Throwable) {
            ignoreError(o)
        }
    }

    private fun buildComponent() {
        mComponent = createComponent()
    }

    private fun afterComponentInjected() {
        onComponentReady()
    }

    abstract fun onComponentReady()


    abstract fun createComponent(): Component

    private fun doNothing() {}

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

}
