// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule.ui;

/** A host dialog with OK and Cancel: OK calls onOk(), Cancel closes it. */
public abstract class OkCancelDialog extends BasicDialog {

  public abstract void onOk();
}
