package com.example.hotelmanager_shangqiu;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program: the backend stand-in on 127.0.0.1, then the launcher activity under
 * Robolectric (the host here). Arguments: a user number and password to log in with (optional).
 */
public class Start {

    public static void main(String[] args) {
        if (args.length >= 2) {
            System.setProperty(StartLauncher.USER, args[0]);
            System.setProperty(StartLauncher.PASSWORD, args[1]);
        }
        Result result = JUnitCore.runClasses(StartLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
