// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.ClientServerObject;

/** A scene's displayers, in the order they were made; a new displayer is numbered "name N". */
public class DisplayerManager extends ClientServerObject {

  public Displayer getDisplayer(String name) {
    return (Displayer) find(name);
  }

  public PartDisplayer createPartDisplayer(String name, int a, int b) {
    return add(new PartDisplayer(), name);
  }

  public StreamDisplayer createStreamDisplayer(String name) {
    return add(new StreamDisplayer(), name);
  }

  public VectorDisplayer createVectorDisplayer(String name) {
    return add(new VectorDisplayer(), name);
  }

  <T extends Displayer> T add(T displayer, String name) {
    displayer.setPresentationName(SceneManager.numbered(this, name));
    return keep(displayer);
  }
}
