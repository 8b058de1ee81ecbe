/*
 * Wraps one flag string, set by the constructor and shown by toString.
 */
package com.zalronia.tanker.request.reqbean;

public class Test {
    String flag;

    public Test(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "Test{" +
                "flag='" + flag + '\'' +
                '}';
    }
}
