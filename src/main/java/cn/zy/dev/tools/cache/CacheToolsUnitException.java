/*
 * Checked exception raised when a cache key cannot be derived from a search bean; its constructors
 * simply forward to those of Exception. Thrown from LocalCacheProxy.get, it reaches
 * CacheFactory.get, which logs it and returns null.
 */
package cn.zy.dev.tools.cache;

public class CacheToolsUnitException extends Exception {

    public CacheToolsUnitException() {
        super();
    }

    public CacheToolsUnitException(String message) {
        super(message);
    }

    public CacheToolsUnitException(Throwable cause) {
        super(cause);
    }

    public CacheToolsUnitException(String message, Throwable cause) {
        super(message, cause);
    }

    public CacheToolsUnitException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
