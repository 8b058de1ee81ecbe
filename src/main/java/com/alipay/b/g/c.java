/*
 * Runs the owner's queued tasks on the calling thread at default priority, front first, skipping
 * nulls.
 */
package com.alipay.b.g;

import android.os.Process;

final class c implements Runnable {
    final b a;

    c(b owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            while (!this.a.c.isEmpty()) {
                Runnable task = (Runnable) this.a.c.get(0);
                this.a.c.remove(0);
                if (task != null) {
                    task.run();
                }
            }
        } catch (Exception e) {
        } finally {
            // Reached whether the list empties or a task throws, which silently ends the loop.
            b.access$2900(this.a);
        }
    }
}
