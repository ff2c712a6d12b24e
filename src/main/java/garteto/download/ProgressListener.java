/*
 * Receives short status messages as downloads move through their stages.
 */
package garteto.download;

public interface ProgressListener
{
    void onProgress(final String message);
}
