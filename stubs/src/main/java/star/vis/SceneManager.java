// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObjectVector;

/** The simulation's scenes, in the order they were made; a new scene is numbered "name N". */
public class SceneManager extends ClientServerObject {

  public Scene createScene(String name) {
    Scene scene = keep(new Scene());
    scene.setPresentationName(numbered(this, name));
    return scene;
  }

  public Scene createEmptyScene(String name) {
    return createScene(name);
  }

  public Scene createGeometryScene(String name, String outline, String displayer, int type) {
    Scene scene = createScene(name);
    scene.getDisplayerManager().add(new PartDisplayer(), outline);
    scene.getDisplayerManager().add(new PartDisplayer(), displayer);
    return scene;
  }

  public Scene createScalarScene(String name, String outline, String scalar) {
    Scene scene = createScene(name);
    scene.getDisplayerManager().add(new PartDisplayer(), outline);
    scene.getDisplayerManager().add(new ScalarDisplayer(), scalar);
    return scene;
  }

  public Scene getScene(String name) {
    return (Scene) find(name);
  }

  public Collection<Scene> getObjects() {
    return held(Scene.class);
  }

  public void removeObjects(Collection<? extends Scene> scenes) {
    forgetAll(scenes);
  }

  public void deleteScenes(NeoObjectVector scenes) {
    forgetAll(scenes);
  }

  static String numbered(ClientServerObject owner, String name) {
    int n = 1;
    while (owner.find(name + " " + n) != null) {
      n++;
    }
    return name + " " + n;
  }
}
