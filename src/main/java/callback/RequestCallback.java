/*
 * Adds nothing to TaskCallback; request callers implement it in its place.
 */
package callback;

import com.mx.talbetia.lord.interfaces.TaskCallback;

public interface RequestCallback extends TaskCallback {
}
