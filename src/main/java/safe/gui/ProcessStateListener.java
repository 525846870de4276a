/*
 * Callbacks through which a background process reports that it has started, its progress as an
 * int, and that it is ready.
 */
package safe.gui;

public interface ProcessStateListener
{
    public void informStarted();

    public void informProgress(int pValue);

    public void informReady();
}
