package com.zalronia.tanker;

import com.zalronia.tanker.base.TankerApp;

import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's part of starting the app. Android runs it in a process named after the package, and TankerApp sets
 * itself up only there (it reads the name from /proc/PID/cmdline). Under Robolectric the pid is a shadow value,
 * so before onCreate it is pointed at a process that carries that name. Named in robolectric.properties.
 */
public class TestTankerApp extends TankerApp {
    private static Process hostProcess;

    @Override
    public void onCreate() {
        ShadowProcess.setPid((int) hostProcess().pid());
        super.onCreate();
    }

    private static synchronized Process hostProcess() {
        if (hostProcess == null) {
            try {
                hostProcess = new ProcessBuilder("bash", "-c", "exec -a com.zalronia.tanker cat").start();
                String cmdline = "/proc/" + hostProcess.pid() + "/cmdline";
                for (int i = 0; i < 200 && !new String(Files.readAllBytes(Paths.get(cmdline)),
                        StandardCharsets.UTF_8).startsWith("com.zalronia.tanker"); i++) {
                    Thread.sleep(10);
                }
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return hostProcess;
    }
}
