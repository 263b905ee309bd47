package rx.schedulers;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Executor;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Static utility class that gives access to the standard schedulers.
 */
public final class Schedulers {

    /**
     * Single instances of each known scheduler type.
     */
    static final Scheduler singleScheduler;

    static final Scheduler ioScheduler;

    static final Scheduler computationScheduler;

    static final Scheduler trampolineScheduler;

    static final Scheduler newThreadScheduler;

    static {
        // Each scheduler is offered to its plugin hook as a supplier rather than an instance. The
        // holder classes are only initialised when a supplier's get() runs, so a scheduler the
        // hook replaces is never constructed.
        singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());

        ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());

        computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());

        // The trampoline scheduler bypasses the plugins entirely, both here and in trampoline().
        trampolineScheduler = TrampolineScheduler.instance();

        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());
    }

    /**
     * Holds the singleton instance of a specific scheduler type.
     */
    static final class SingleHolder {
        /**
         * Initialised on first access to SingleHolder, which only SingleSupplier.get() performs.
         */
        static final Scheduler instance = new SingleScheduler();
    }

    /**
     * Returns the shared single scheduler, passed through the plugin hook.
     *
     * @return a {@link Scheduler}
     */
    public static Scheduler single() {
        // The hook is applied on every call, not once at class initialisation, so it sees the
        // current plugin setup each time.
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    /**
     * Holds the singleton instance of a specific scheduler type.
     */
    static final class IoHolder {
        static final Scheduler instance = new IoScheduler();
    }

    /**
     * Returns the shared IO scheduler, passed through the plugin hook.
     *
     * @return a {@link Scheduler}
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * Wraps an {@link Executor} into a new {@link Scheduler} with both options turned off.
     *
     * @param executor
     *            the executor to wrap
     * @return the new {@link Scheduler}
     */
    public static Scheduler fromExecutor(Executor executor) {
        // Equivalent to fromExecutorOptions(executor, false, false).
        return fromExecutorOptions(executor, false, false);
    }

    /**
     * Wraps an {@link Executor} into a new {@link Scheduler} with the given worker options.
     *
     * @param executor
     *            the executor to wrap
     * @param interruptibleWorker
     *             whether workers support interruption
     * @param purgeAfterCancel whether cancelled tasks are purged
     * @return the new {@link Scheduler}
     */
    public static Scheduler fromExecutorOptions(Executor executor, boolean interruptibleWorker, boolean purgeAfterCancel) {
        return RxJavaPlugins.createExecutorScheduler(executor, interruptibleWorker, purgeAfterCancel);
    }

    /**
     * Holds the singleton instance of a specific scheduler type.
     */
    static final class ComputationHolder {
        static final Scheduler instance = new ComputationScheduler();
    }

    /**
     * Returns the shared computation scheduler, passed through the plugin hook.
     *
     * @return a {@link Scheduler}
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Holds the singleton instance of a specific scheduler type.
     */
    static final class NewThreadHolder {
        static final Scheduler instance = new NewThreadScheduler();
    }

    /**
     * Returns the shared new-thread scheduler, passed through the plugin hook.
     *
     * @return a {@link Scheduler}
     */
    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(newThreadScheduler);
    }

    /**
     * Returns the shared trampoline scheduler.
     *
     * @return the trampoline {@link Scheduler}
     */
    public static Scheduler trampoline() {
        // Unlike the other accessors, no plugin hook is applied here.
        return trampolineScheduler;
    }

    /**
     * Supplies the single scheduler.
     */
    static final class SingleSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return SingleHolder.instance;
        }
    }

    /**
     * Supplies the IO scheduler.
     */
    static final class IoSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return IoHolder.instance;
        }
    }

    /**
     * Supplies the computation scheduler.
     */
    static final class ComputationSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return ComputationHolder.instance;
        }
    }

    /**
     * Supplies the new-thread scheduler.
     */
    static final class NewThreadSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return NewThreadHolder.instance;
        }
    }
}
