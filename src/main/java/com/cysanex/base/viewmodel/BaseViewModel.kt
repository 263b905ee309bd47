package com.cysanex.base.viewmodel

import android.app.Application
import android.os.Looper
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cysanex.base.model.data.Resource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Response

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Background work that ends when the view model is cleared.
     */
    open var ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val clearedDisposables = CompositeDisposable()

    /**
     * Network jobs started with [launchNetworkJobWithLock] run one at a time.
     */
    private val networkJobLock = Mutex()

    /**
     * Off the main thread the value arrives later, and back-to-back posts keep only the last.
     */
    protected fun <T> notifyLiveDataValue(liveData: MutableLiveData<T>, data: T) {
        // Check if we're on main thread to avoid crash when posting from background threads
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            // We're on main thread, use setValue
            liveData.setValue(data)
        } else {
            // We're on background thread, use postValue
            liveData.postValue(data)
        }
    }

    /**
     * The subscription is disposed of when the view model is cleared.
     */
    open fun disposeOnClear(disposable: Disposable) {
        clearedDisposables.add(disposable)
    }

    open fun Disposable.disposeOnCleared() {
        disposeOnClear(this)
    }

    /**
     * Runs the request off the main thread and hands its result to response on the main thread.
     * A request that throws delivers nothing; the failure ends the job.
     */
    fun <T> launchNetworkJob(request: suspend () -> Response<T>, response: (Resource<T>) -> Unit) {
        viewModelScope.launch {
            val result = try {
                withContext(Dispatchers.IO) { request().toResource() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("BaseViewModel", "network job failed", e)
                return@launch
            }
            response(result)
        }
    }

    /**
     * As [launchNetworkJob], and a request that throws is answered with an error whose message is
     * the failure's.
     */
    fun <T> launchNetworkJobWithException(request: suspend () -> Response<T>, response: (Resource<T>) -> Unit) {
        viewModelScope.launch {
            val result = try {
                withContext(Dispatchers.IO) { request().toResource() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource.error(message = e.message ?: "")
            }
            response(result)
        }
    }

    /**
     * As [launchNetworkJobWithException], one job at a time: a job waits until the one before it
     * has delivered its result.
     */
    fun <T> launchNetworkJobWithLock(execute: suspend () -> Response<T>, success: (Resource<T>) -> Unit) {
        viewModelScope.launch {
            networkJobLock.withLock {
                val result = try {
                    withContext(Dispatchers.IO) { execute().toResource() }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Resource.error(message = e.message ?: "")
                }
                success(result)
            }
        }
    }

    override fun onCleared() {
        clearedDisposables.clear()
        ioScope.cancel()
        super.onCleared()
    }

    /**
     * Manually clear ViewModel resources
     */
    fun onManualClear() {
        // onCleared may run again when the framework later clears this ViewModel.
        onCleared()
    }

    /**
     * A successful answer as its body; any other as an error carrying the status message and the
     * error body's JSON.
     */
    private fun <T> Response<T>.toResource(): Resource<T> =
        if (isSuccessful) Resource.success(body())
        else Resource.error(message = message().orEmpty(), errorJson = errorBody()?.string())

    /**
     * Runs [block] in the view model's scope, on the main thread, so that it may set LiveData
     * values directly; it is cancelled when the view model is cleared.
     */
    fun launchJob(block: suspend CoroutineScope.() -> Unit): kotlinx.coroutines.Job =
        viewModelScope.launch(parentJob, block = block)

    /**
     * The parent of the jobs started with [launchJob] and [launchDatabaseJob], itself a child of
     * the view model's scope.
     */
    private val parentJob by lazy { SupervisorJob(viewModelScope.coroutineContext[kotlinx.coroutines.Job]) }

    /**
     * Cancels the running jobs started with [launchJob] and [launchDatabaseJob]; later ones start
     * as before.
     */
    fun cancelParentJob() {
        parentJob.cancelChildren()
    }

    /**
     * Runs the database [query] off the main thread and hands its result to [result] on the main
     * thread.
     */
    fun <T> launchDatabaseJob(query: suspend () -> T, result: (T) -> Unit): kotlinx.coroutines.Job =
        launchJob {
            val data = withContext(Dispatchers.IO) { query() }
            result(data)
        }
}
