/*
 * Stand-in for the scan kit (not served): the error of building a code bitmap.
 */
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
