/*
 * Callback that is handed the Progress object on each update or completion.
 */
package com.braderen.common.general.data;

public interface ProgressListener {

  public void onProgress(Progress progress);
}
