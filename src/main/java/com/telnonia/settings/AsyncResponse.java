/*
 * Callback that reports, as one boolean, whether a site finished loading.
 */
package com.telnonia.settings;

public interface AsyncResponse {

    void loadedSite(boolean isLoaded);
}
