package garteto.download;

/**
 * Receives whether a download succeeded and the object it was for.
 */
public interface DownloadCallback
{
    void onResult(final boolean p0, final Object p1);
}
