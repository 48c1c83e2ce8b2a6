package com.elraro.entity.dto;

/**
 * Wrapper for timeout config
 */
public class TimeoutConfig extends BaseEntity {
    private int timeoutSeconds;

    /**
     * Accepts 5 to 600 seconds inclusive. For example, 10 gives 10000 ms, while 0 (unset), 4 or
     * 601 fall back to 30000.
     */
    public int getTimeoutMillis() {
        if (timeoutSeconds >= 5 && timeoutSeconds <= 600) {
            return timeoutSeconds * 1000;
        }
        // default timeout
        return 30 * 1000;
    }

    public void setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
    }
}
