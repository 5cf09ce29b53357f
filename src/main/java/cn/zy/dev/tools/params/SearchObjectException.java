/*
 * Checked exception for failed object searches; each constructor passes its arguments unchanged to
 * the matching Exception constructor, including the suppression and stack-trace flags.
 */
package cn.zy.dev.tools.params;

public class SearchObjectException extends Exception {

  public SearchObjectException() {
    super();
  }

  public SearchObjectException(String message, Throwable cause, boolean enableSuppression,
      boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public SearchObjectException(String message, Throwable cause) {
    super(message, cause);
   }

  public SearchObjectException(String message) {
    super(message);
   }

  public SearchObjectException(Throwable cause) {
    super(cause);
   }

  
  
}
