package com.zalronia.tanker.utils;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Weak Handler implementation unlike known {@link Handler} this implementation does not require to create static
 * {@link Handler} class with weak reference on activity (or whatever) inside.
 * In case of {@link Handler} defined inside of the Activity it doesn't allow GC to collect unused activity which
 * not only leads to the Context leak but also to ghost UI updates from event handling methods and etc.
 * <p>
 * Implementation of this {@link Handler} is intended to use with {@link WeakReference} for Context
 * but it can be easily used with strong referencing.
 *
 */
@SuppressWarnings("unused")
public class WeakHandler {
    /**
     * The inner handler sees the callback only weakly; this field is the strong reference, so the
     * callback lives as long as this WeakHandler.
     */
    private final WeakCallbackHandler handler;
    private final Callback callback;//
    /**
     * One lock shared by every node of this handler's chain.
     */
    private Lock lock = new ReentrantLock();

    public WeakHandler() {
        this.callback = null;
        this.handler = new WeakCallbackHandler();
    }

    public WeakHandler(@Nullable Callback callback) {
        this.callback = callback; // Hard referencing body
        this.handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }


    public WeakHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new WeakCallbackHandler(looper);
    }

    public WeakHandler(@NonNull Looper looper, @NonNull Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(looper, new WeakReference<>(callback));
    }


    /**
     * Sentinel node. Posted runnables hang off this chain, so they stay reachable from the
     * WeakHandler while the message queue holds only RunnableTask with weak references.
     */
    @VisibleForTesting
    final TaskNode head = new TaskNode(lock, null); // Head with empty body

    public final boolean postDelayed(Runnable r, long delayMillis) {
        // Only posted runnables are wrapped; the send methods pass straight through and reach the
        // weakly held callback.
        return handler.postDelayed(wrapTask(r), delayMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMills) {
        return handler.sendEmptyMessageDelayed(what, delayMills);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeCallbacksAndMessages(Object token) {
        // Clears queued messages but leaves nodes in the chain, so their runnables stay referenced
        // until this WeakHandler is collected.
        handler.removeCallbacksAndMessages(token);
    }


    private RunnableTask wrapTask(@NonNull Runnable r) {
        // @NonNull is only a hint, hence the explicit check.
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode kid = new TaskNode(lock, r);
        // New nodes go right after head, so the chain runs newest first.
        head.insertAfter(kid); // Insert our kid to the head :)
        return kid.task;
    }


    static class TaskNode {
        @NonNull
        final RunnableTask task;
        @NonNull
        final Runnable runnable;
        @Nullable
        TaskNode next;
        @Nullable
        TaskNode prev;
        @NonNull
        Lock lock;

        /**
         * Create linked task node
         *
         * @param r runnable body
         */
        public TaskNode(@NonNull Lock lock, @NonNull Runnable r) {
            this.runnable = r;
            this.lock = lock;
            // The task refers to its node and body only weakly, so a queued task keeps neither
            // alive by itself.
            task = new RunnableTask(new WeakReference<>(r), new WeakReference<>(this));
        }

        /**
         * Remove this task from the chain
         *
         * @return wrapped runnable which could be eliminated by GC
         */
        public RunnableTask unlink() {
            // All nodes share the handler's lock; once prev and next are null, a second call
            // changes nothing.
            lock.lock();
            try {
                // Disconnect prev and next
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                // Remove links to other nodes
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        /**
         * Append task after the current
         *
         * @param kid task to append
         */
        public void insertAfter(@NonNull TaskNode kid) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = kid; // If tail append to it self :)
                }

                // Order matters: the old next is relinked before head's next is overwritten.
                kid.next = next; // Connect to next
                next = kid; // Connect next -> prev

                kid.prev = this; // Connect prev -> next
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * Runnable with weak reference for task body {@link #runnableRef}
     */
    static class RunnableTask implements Runnable {
        private final WeakReference<TaskNode> nodeRef;
        private final WeakReference<Runnable> runnableRef;

        RunnableTask(WeakReference<Runnable> r, WeakReference<TaskNode> node) {
            runnableRef = r;
            nodeRef = node;
        }

        @Override
        public void run() {
            // The body is pulled into a local strong reference before unlinking, since after
            // unlink only weak references to it remain.
            Runnable r = runnableRef.get();

            TaskNode node = nodeRef.get();
            if (node != null) {
                node.unlink(); // Break the chain before run, we no longer need it
            }

            if (r != null) {
                r.run(); // run only if alive
            }
        }

    }

    /**
     * Static so it holds no implicit reference to the enclosing WeakHandler.
     */
    private static class WeakCallbackHandler extends Handler {

        private final WeakReference<Callback> callbackRef;

        WeakCallbackHandler() {
            this.callbackRef = null;
        }

        WeakCallbackHandler(WeakReference<Callback> callbackWeakReference) {
            this.callbackRef = callbackWeakReference;
        }


        WeakCallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }


        WeakCallbackHandler(Looper looper, WeakReference<Callback> callbackWeakReference) {
            super(looper);
            this.callbackRef = callbackWeakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Built without a callback, so every message is dropped.
            if (callbackRef == null) {
                return;
            }

            Callback callback = callbackRef.get();
            // The callback was collected along with its WeakHandler; the message is dropped.
            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }
}
