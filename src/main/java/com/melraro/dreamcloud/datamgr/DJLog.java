/*
 * Debug logging entry point whose d method discards every message.
 */
package com.melraro.dreamcloud.datamgr;

public class DJLog {
    public static void d(String msg) {
    }
}
