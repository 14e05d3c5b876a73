/*
 * Builds a scene that shows the surfaces of one composite part and sets its camera.
 * createGeometryScene creates an empty scene and adds a part displayer holding the surfaces of
 * solid model parts one or two levels below the composite named by label. It then picks a view
 * from label and id. The GDFData given at construction is read only for thermal view "1", where it
 * sizes the camera distance.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NamedObject;
import star.cadmodeler.SolidModelCompositePart;
import star.cadmodeler.SolidModelPart;
import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.PartSurface;
import star.common.Simulation;
import star.common.SimulationPartManager;
import star.meshing.PartRepresentation;
import star.speed.parser.GDFData;
import star.vis.BackgroundColorMode;
import star.vis.CurrentView;
import star.vis.PartColorMode;
import star.vis.PartDisplayer;
import star.vis.Scene;
import star.vis.SceneTransparencyOverride;

public class SpeedGeometrySceneCreator {
	
	private Simulation _sim = null;
	/**
	 * Used only for the outer radius and the sector flags in thermal view "1".
	 */
	private GDFData _data = null;
	
	   
	public SpeedGeometrySceneCreator(Simulation sim, GDFData data) {
		_sim = sim;
		_data = data;
	}
	
	
	/**
	 * Creates and prepares geometry scene
	 */

	public void createGeometryScene(String label, String id) {
		// Collects the surfaces to show; it is filled by the loop below and handed to the
		// displayer in one call.
		Vector<PartSurface> partSurfaces = new Vector<PartSurface>();
		
		// Create the geometry scene.
	    _sim.getSceneManager().createEmptyScene("Scene");
	    // Fetches the new scene by its default name, which is why this lookup comes before
	    // setPresentationName renames it.
	    Scene scene = _sim.getSceneManager().getScene("Scene 1");
	    scene.initializeAndWait();
	    scene.resetCamera();
	    
	    // Update background color.
	    scene.setBackgroundColorMode(BackgroundColorMode.SOLID);
	    
	    // Update scene name from id and label.
	    scene.setPresentationName("Geometry Scene " + id + " " + label);
	    scene.getSceneUpdate();
	   	
	    // Make primary displayer. Set to contain only the parts of interest depending on case.
	    PartDisplayer partDisplayer = scene.getDisplayerManager().createPartDisplayer("Surface", -1, 1);
	    partDisplayer.initialize();
	    // label must name a top-level part that is a CompositePart, or this cast throws.
	    final CompositePart compositePart = (CompositePart) ((SimulationPartManager) _sim.get(SimulationPartManager.class)).getPart(label);
		   
	    // Add displayed parts. Get parts for parts in composite.
	    for (GeometryPart geometryPart : compositePart.getChildParts().getObjects()) {
	    	// Only two levels are walked. Child parts that are not SolidModelPart are skipped, and
	    	// so are the children of any composite nested deeper.
	    	if (geometryPart instanceof CompositePart) {  
	    		CompositePart compositePartSub = (CompositePart) geometryPart;
	    		// Add each sub-part
	    		for (GeometryPart geometryPartSub : compositePartSub.getChildParts().getObjects()) { 
	    			if(geometryPartSub instanceof SolidModelPart){
	    				final SolidModelPart solidModelPart = (SolidModelPart) geometryPartSub;	
	    				for (PartSurface partSurface : solidModelPart.getPartSurfaceManager().getObjects()) {
	    					partSurfaces.add(partSurface);
	    				}
	    			} 
	    		}
	    	} else {
	    		if(geometryPart instanceof SolidModelPart){
	    			final SolidModelPart solidModelPart = (SolidModelPart) geometryPart;
	    			for (PartSurface partSurface : solidModelPart.getPartSurfaceManager().getObjects()) {
	    				partSurfaces.add(partSurface);
	    			}
	    		}
	    	}
	    }
	    partDisplayer.getVisibleParts().addParts(partSurfaces);
	    // An empty hidden list; view "2" adds the exterior surfaces to it later.
	    partDisplayer.getHiddenParts().addParts(new NamedObject[0]);
	    partDisplayer.setFeatures(true);
	    // With features on, edges between faces meeting at more than 85 degrees are drawn.
	    partDisplayer.setFeatureAngle(85.0);
	    partDisplayer.setOutline(true); // Outline parts
	    partDisplayer.setColorMode(PartColorMode.DP); // Color based on part
	    // Update partDisplayer with the geometry representation. 
	    PartRepresentation partRepresentationGeometry = (PartRepresentation) _sim.getRepresentationManager().getObject("Geometry");
	    partDisplayer.setRepresentation(partRepresentationGeometry);
	    
	    // Update camera for EMAG case.
	    if (label.equals("EMAG Parts")) {
	    	CurrentView currentView = scene.getCurrentView();
	    	// Focal point at the origin, camera on +Z, up along +Y. The distance of 1.0 does not
	    	// matter because resetCamera below refits the view to the parts.
	    	currentView.setInput(
	    			new DoubleVector(new double[] {0.0, 0.0, 0.0}),
	    			new DoubleVector(new double[] {0.0, 0.0, 1.0}),
	    			new DoubleVector(new double[] {0.0, 1.0, 0.0}),
	    			1.0, 1, 30.0);
	    	scene.setTransparencyOverrideMode(SceneTransparencyOverride.MAKE_SCENE_TRANSPARENT);
		    scene.resetCamera();
	    	
	    } else if (label.equals("Thermal Model")) {
	    	// For thermal model 1 view along the Z-direction
		    if (id.equals("1")) {
		    	scene.resetCamera();
				
				// Update camera to center from Z-direction.
				CurrentView currentView = scene.getCurrentView();
				// Get current camera position and extract X/Y.
				DoubleVector dv = currentView.getFocalPoint();
				// Keeps the current focal X/Y so the camera looks straight down Z at the model's
				// centre.
				double cntx = dv.elementAt(0);
				double cnty = dv.elementAt(1);
				
				// For a full motor with outer radius 0.1 the distance is 0.15. Sector models
				// override it: quarter gives 0.08, half gives 0.11, and any other sector gives
				// 0.065. The quarter flag is checked before the half flag.
				double pdist = 1.5 * _data.getRadOuter();
				
				// Move camera based on geometry size
				if (_data.modelIsSector()) {
					if (_data.getQuarterMotor()) {
						pdist = 0.8 * _data.getRadOuter();
					} else if (_data.getHalfMotor()) {
						pdist = 1.1 * _data.getRadOuter();
					} else {
						pdist = 0.65 * _data.getRadOuter();
					}
				}
				
				// No resetCamera follows, so pdist is the distance actually used.
				currentView.setInput(
						new DoubleVector(new double[] {cntx, cnty, 0}),
						new DoubleVector(new double[] {cntx, cnty, 1.0}),
						new DoubleVector(new double[] {0.0, 1.0, 0.0}),
						pdist, 1, 30.0);
				scene.setTransparencyOverrideMode(SceneTransparencyOverride.MAKE_SCENE_TRANSPARENT);
		    // For thermal model 2 hide the exterior and view from an angle
		 	} else if (id.equals("2")) {
		 		
		 		// Remove exterior from view
                Vector<PartSurface> partSurfaceToRemove = new Vector<PartSurface>();
                // Exterior is stored under Thermal Model > Air, split into two parts
                final SolidModelCompositePart solidModelCompositePartThermalModel = (SolidModelCompositePart) ((SimulationPartManager) _sim.get(SimulationPartManager.class)).getPart("Thermal Model");
                // The exterior is looked up by fixed names. "Thermal Model" and its "Air" child
                // must be SolidModelCompositePart, and the two exterior parts must be
                // SolidModelPart, or the casts throw.
                final SolidModelCompositePart solidModelCompositePartThermalModelAir = (SolidModelCompositePart) solidModelCompositePartThermalModel.getChildParts().getPart("Air"); 
                SolidModelPart solidModelPartExteriorOuter = (SolidModelPart) solidModelCompositePartThermalModelAir.getChildParts().getPart("Exterior (Outer) 2"); 
                for (PartSurface partSurface : solidModelPartExteriorOuter.getPartSurfaceManager().getObjects()) {
                	partSurfaceToRemove.add(partSurface);
                }
                SolidModelPart solidModelPartExteriorInner = (SolidModelPart) solidModelCompositePartThermalModelAir.getChildParts().getPart("Exterior (Inner) 2"); 
                for (PartSurface partSurface : solidModelPartExteriorInner.getPartSurfaceManager().getObjects()) {
                	partSurfaceToRemove.add(partSurface);
                }
                // These surfaces were already added as visible above; adding them to the hidden
                // list is what removes them from view.
                partDisplayer.getHiddenParts().addObjects(partSurfaceToRemove);	 		
			 	
	    		// Update camera to center from Z-x angle.
		    	CurrentView currentView = scene.getCurrentView();
		    	// Views from the (-1, -1, 2) direction toward the origin, and the scene is made
		    	// opaque because the exterior is hidden. resetCamera then refits the distance.
		    	currentView.setInput(
		    			new DoubleVector(new double[] {0.0, 0.0, 0.0}),
		    			new DoubleVector(new double[] {-1.0, -1.0, 2.0}),
		    			new DoubleVector(new double[] {0.0, 1.0, 0.0}),
		    			1.0, 0, 30.0);
		    	scene.setTransparencyOverrideMode(SceneTransparencyOverride.MAKE_SCENE_OPAQUE);
			    scene.resetCamera();
		    }
	    }
	}
	
}
