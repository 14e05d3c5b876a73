// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.solidstress;

import star.common.EnumeratedOption;

/** A condition option that keeps its selected choice. */
public class SolidStressConstraintSegmentOption extends EnumeratedOption {

  public enum Type {
    NORMALDISPLACEMENT
  }

  public void setSelected(Type choice) {
    setSelected(choice.ordinal());
  }
}
