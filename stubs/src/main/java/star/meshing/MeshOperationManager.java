// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.StringVector;
import star.common.GeometryPart;
import star.sweptmesher.DirectedMeshOperation;

/** The simulation's mesh operations, in the order they were made. */
public class MeshOperationManager extends ClientServerObject {

  public Collection<MeshOperation> getObjects() {
    return held(MeshOperation.class);
  }

  public void removeObjects(Collection<? extends MeshOperation> operations) {
    forgetAll(operations);
  }

  public ImprintPartsOperation createImprintPartsOperation(Collection<? extends GeometryPart> parts) {
    return add(new ImprintPartsOperation(), parts);
  }

  public PrepareFor2dOperation createPrepareFor2dOperation(Collection<? extends GeometryPart> parts) {
    return add(new PrepareFor2dOperation(), parts);
  }

  public AutoMeshOperation2d createAutoMeshOperation2d(StringVector meshers, Collection<? extends GeometryPart> parts) {
    AutoMeshOperation2d operation = add(new AutoMeshOperation2d(), parts);
    for (String mesher : meshers) {
      operation.getMeshers().add(mesher);
    }
    return operation;
  }

  public DirectedMeshOperation createDirectedMeshOperation(Collection<?> parts) {
    return add(new DirectedMeshOperation(), parts);
  }

  private <T extends MeshOperation> T add(T operation, Collection<?> parts) {
    operation.getInputGeometryObjects().setObjects(parts);
    return keep(operation);
  }
}
