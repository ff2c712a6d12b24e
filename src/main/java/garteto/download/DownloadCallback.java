/*
 * Reports whether a background download succeeded, together with the item it was for.
 */
package garteto.download;

public interface DownloadCallback
{
    void onResult(final boolean success, final Object item);
}
