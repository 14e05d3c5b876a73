// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;

/** Turns a sketch into a sheet body with one planar face. */
public class ConvertSketchToSheet extends Feature {

  private Sketch _sketch;

  ConvertSketchToSheet(Sketch sketch) {
    _sketch = sketch;
  }

  public void setSketch(Sketch sketch) {
    _sketch = sketch;
  }

  @Override
  void run() {
    newBody(List.of(faceOf(_sketch)), null);
  }
}
