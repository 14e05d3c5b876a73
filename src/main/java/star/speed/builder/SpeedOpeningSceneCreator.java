/*
 * Builds and reframes the scenes shown while a motor model is assembled from parsed GDF data.
 * setInitialCadScene must run first: it derives the camera distance _pdist and parallel scale _ps
 * from the outer radius. The reset methods and createGeometryScene reuse or overwrite those two
 * fields, so each view's framing depends on the calls made before it. Every view looks along the z
 * axis with y up, and createGeometryScene also recentres on the CAD bodies' bounding box. The
 * delete methods find and remove scenes by their names.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.TopologicalEntity;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.vis.CurrentView;
import star.vis.PartDisplayer;
import star.vis.Scene;

public class SpeedOpeningSceneCreator {
	
	private Simulation _sim = null;
	private GDFData _data;
	private Units _units;
	
	/**
	 * Default outer radius, used when the exterior data has no radouter value; it is also the
	 * threshold that resetCadSceneForWindings compares against.
	 */
	private double _radOuter = 0.05;
	/**
	 * Multiplier from radius to camera distance; setInitialCadScene drops it to 1.0 when the GDF
	 * data carries Gosar information, and resetCadSceneForWindings reuses whichever value was set.
	 */
	private double _pdistFactor = 5.2;
	/**
	 * Multiplier applied to the exterior outer radius in resetCadSceneForExterior.
	 */
	private double _pdistFactorExt = 5.0;
	/**
	 * Camera distance and parallel scale shared across calls; _ps is a quarter of _pdist except in
	 * the slot-permeance view.
	 */
	private double _pdist,_ps;
	/**
	 * Set only by getPlotCenter; both stay 0.0 when the CAD model has no bodies.
	 */
	private double _cntx = 0.0; // View x center 
	private double _cnty = 0.0; // View y center 
	
	private boolean _printDebug = false;
	
	public SpeedOpeningSceneCreator(Simulation sim, GDFData data, Units units) {
		_sim = sim;
		_data = data;
		_units = units;
	}
	
	public Scene setInitialCadScene() {
		// ----------------------------------------------------------------------------------------
		// Set Initial Scene for gdf input radouter
		if (_data.getExterior().getValue("radouter") != null) {
			// The text is parsed as a double and converted through _units, so a non-numeric
			// radouter throws NumberFormatException.
			_radOuter = _units.convertInput( Double.parseDouble( _data.getExterior().getValue("radouter") ));
		} 
		
		if (_data.getXGDFcontainsGosarInfo()) {
		    _pdistFactor = 1.0;
		}

		// Example: the default radius 0.05 with factor 5.2 gives _pdist 0.26 and _ps 0.065; with
		// Gosar information the factor is 1.0, giving 0.05 and 0.0125.
		_pdist = _pdistFactor*_radOuter;
		_ps = _pdist/4.0;
		
		Scene newScene = _sim.getSceneManager().createScene("3D-CAD View");
		initialize(newScene);
	
		CurrentView currentView = newScene.getCurrentView();
		// Focus at the origin, camera at z = _pdist, y axis up.
		currentView.setInput(
		    new DoubleVector(new double[] {0.0, 0.0, 0.0}),
		    new DoubleVector(new double[] {0.0, 0.0, _pdist}),
		    new DoubleVector(new double[] {0.0, 1.0, 0.0}),
		    _ps, 1);
	
		if (_printDebug) {
			System.out.println("Opening Scene Creator: initial: radOuter = " + _radOuter);
			System.out.println("Opening Scene Creator: initial: pdist = " + _pdist);
			System.out.println("Opening Scene Creator: initial: ps = " + _ps + "\n");
		}
		return newScene;
		
	}

	public Scene resetCadSceneForWindings(Scene newScene, double Rmax) {
		// ----------------------------------------------------------------------------------------
		// Reset Initial Scene for gdf input for windings if bigger than radouter
		if (Rmax > _radOuter) {
			// Only a larger winding radius moves the camera; otherwise _pdist keeps its value from
			// the last set or reset call. Example: Rmax 0.08 against radius 0.05 gives 5.2 × 0.08
			// = 0.416 and _ps 0.104.
			_pdist = _pdistFactor*Rmax;
		}
		_ps = _pdist/4.0;
	
		CurrentView currentView = newScene.getCurrentView();
		currentView.setInput(
		    new DoubleVector(new double[] {0.0, 0.0, 0.0}),
		    new DoubleVector(new double[] {0.0, 0.0, _pdist}),
		    new DoubleVector(new double[] {0.0, 1.0, 0.0}),
		    _ps, 1);
	
		if (_printDebug) {
			System.out.println("Opening Scene Creator: windings: radOuter = " + _radOuter);
			System.out.println("Opening Scene Creator: windings: pdist = " + _pdist);
			System.out.println("Opening Scene Creator: windings: ps = " + _ps + "\n");
		}
		return newScene;
		
	}

	public Scene resetCadSceneForExterior(Scene newScene,SpeedSetExterior ssext) {
		// ----------------------------------------------------------------------------------------
		// Reset Initial Scene for gdf input for exterior
		_pdist = _pdistFactorExt*ssext.getRadExtOuter();
		_ps = _pdist/4.0;
	
		CurrentView currentView = newScene.getCurrentView();
		currentView.setInput(
		    new DoubleVector(new double[] {0.0, 0.0, 0.0}),
		    new DoubleVector(new double[] {0.0, 0.0, _pdist}),
		    new DoubleVector(new double[] {0.0, 1.0, 0.0}),
		    _ps, 1);
	
		if (_printDebug) {
			System.out.println("Opening Scene Creator: exterior: radOuter = " + _radOuter);
			System.out.println("Opening Scene Creator: exterior: pdist = " + _pdist);
			System.out.println("Opening Scene Creator: exterior: ps = " + _ps + "\n");
		}
		return newScene;
		
	}

	public Scene resetCadSceneForSlotPermeance(Scene newScene) {
		// ----------------------------------------------------------------------------------------
		// Reset Initial Scene for gdf section input for slot permeance
		double ymin = _data.getSlotPermeanceYmin();
		double ymax = _data.getSlotPermeanceYmax();
		double ydif = ymax - ymin;
		double ycen = (ymin + ymax) / 2.0;
		
		// Centres the view on the slot's y range instead of the origin; _pdist here holds the
		// centre y, which is also used as the camera's z offset. Example: ymin 0.01 and ymax 0.03
		// give centre 0.02 and scale 0.9 × 0.02 = 0.018. These values carry over to a later
		// createGeometryScene.
		_pdist = ycen;
		_ps = 0.9*ydif;
		
		CurrentView currentView = newScene.getCurrentView();
		currentView.setInput(
		    new DoubleVector(new double[] {0.0, _pdist, 0.0}),
		    new DoubleVector(new double[] {0.0, _pdist, _pdist}),
		    new DoubleVector(new double[] {0.0, 1.0, 0.0}),
		    _ps, 1);
	
		if (_printDebug) {
			System.out.println("Opening Scene Creator: slot peremance: radOuter = " + _radOuter);
			System.out.println("Opening Scene Creator: slot peremance: pdist = " + _pdist);
			System.out.println("Opening Scene Creator: slot peremance: ps = " + _ps + "\n");
		}
		return newScene;
		
	}
	
	/**
	 * Removes the scene found by the exact name "3D-CAD View 1", whereas deleteExtraScenes matches
	 * any name containing "3D-CAD".
	 */
	public void deleteCADScene() {
		_sim.getSceneManager().deleteScenes(
				new NeoObjectVector(new Object[] {_sim.getSceneManager().getScene("3D-CAD View 1")}));
		return;
	}
	
	public Scene createGeometryScene(CadModel cadModel) {
		// Must run before the camera is set, since it fills _cntx and _cnty from the current CAD
		// bodies.
		getPlotCenter(cadModel);
		// ----------------------------------------------------------------------------------------
		// Create another geometry scene
        Vector<Scene> scenes = new Vector<Scene>();
        _sim.getSceneManager().createGeometryScene("Geometry Scene", "Outline", "Geometry", 1);
        
        // Counts every scene whose name contains "Geometry", including the one just created, and
        // expects the new scene to be numbered with that count. For example, with one earlier
        // geometry scene the count is 2 and "Geometry Scene 2" is fetched.
        for (final Scene scene : _sim.getSceneManager().getObjects()) {
            if (scene.getPresentationName().contains("Geometry")) {
            	scenes.add(scene);
            }
        }
        
	    Scene newScene = _sim.getSceneManager().getScene("Geometry Scene " + scenes.size());
	    initialize(newScene);
		newScene.open(true);
		
		CurrentView currentView = newScene.getCurrentView();
		// Reuses _pdist and _ps from the last set or reset call, centred on the bodies' x and y
		// midpoint.
		currentView.setInput(
		    new DoubleVector(new double[] {_cntx, _cnty, 0.0}),
		    new DoubleVector(new double[] {_cntx, _cnty, _pdist}),
		    new DoubleVector(new double[] {0.0, 1.0, 0.0}),
		    _ps, 1);
	
		// Expects the created scene to hold a displayer named "Geometry 1"; the outline, creator
		// and highlight displayers are checked for null before use.
		PartDisplayer geometryDisplayer = (PartDisplayer) newScene.getDisplayerManager().getDisplayer("Geometry 1");
		geometryDisplayer.initialize();
		
		geometryDisplayer.setOutline(false);
		geometryDisplayer.setFeatures(true);
		geometryDisplayer.setFeatureAngle(85.0);
		geometryDisplayer.setColorMode(2);
		geometryDisplayer.setOpacity(1.0);

		if ((PartDisplayer) newScene.getDisplayerManager().getDisplayer("Outline 1") != null) {
			PartDisplayer outlineDisplayer = (PartDisplayer) newScene.getDisplayerManager().getDisplayer("Outline 1");
			outlineDisplayer.initialize();
			outlineDisplayer.setOutline(false);
		}

		if (newScene.getCreatorDisplayer() != null) {
			PartDisplayer creatorDisplayer = newScene.getCreatorDisplayer();
			creatorDisplayer.initialize();
		}

		if (newScene.getHighlightDisplayer() != null) {
			PartDisplayer highlightDisplayer = newScene.getHighlightDisplayer();
			highlightDisplayer.initialize();		
		}

		return newScene;

	} // createGeometryScene
	
	public void deleteExtraScenes() {
		Vector<Scene> cadScenes = new Vector<Scene>();
		Vector<Scene> geomScenes = new Vector<Scene>();

		// A scene whose name contains both "3D-CAD" and "Geometry" is added to both lists.
		for (final Scene scene : _sim.getSceneManager().getObjects()) {
			if (scene.getPresentationName().contains("3D-CAD")) {
				cadScenes.add(scene);
			}
			if (scene.getPresentationName().contains("Geometry")) {
				geomScenes.add(scene);
			}
		}
		
	    // Keep the last geom scene and delete all others
		geomScenes.removeElementAt(geomScenes.size()-1);
		
		if (!cadScenes.isEmpty()) {
			_sim.getSceneManager().removeObjects(cadScenes);
		}

		if (!geomScenes.isEmpty()) {
			_sim.getSceneManager().removeObjects(geomScenes);
		}

		return;

	} // deleteExtraScenes()
	
	
	/**
	 * Stores only the x and y midpoints of the bounding box of all bodies, reading the bounds list
	 * as xmin, xmax, ymin, ymax at indices 0 to 3. Example: x from -0.1 to 0.1 and y from 0 to 0.2
	 * give a centre of (0, 0.1). With no bodies the previous centre is kept.
	 */
	private void getPlotCenter(CadModel cadModel) {
		Vector<TopologicalEntity> entities = new Vector<TopologicalEntity>();
		for (final Body b : cadModel.getBodyManager().getObjects()) {
			entities.add(b);
		}
		if (!entities.isEmpty()) {
			double xmin = (double) cadModel.getSelectedBounds(entities).get(0);
			double xmax = (double) cadModel.getSelectedBounds(entities).get(1);
			double ymin = (double) cadModel.getSelectedBounds(entities).get(2);
			double ymax = (double) cadModel.getSelectedBounds(entities).get(3);

			double xdis = xmax - xmin;
			double ydis = ymax - ymin;

			double xmid = (xmax + xmin)/2.0;
			double ymid = (ymax + ymin)/2.0;

			double diag = Math.sqrt(xdis*xdis + ydis*ydis);

			_cntx = xmid;
			_cnty = ymid;
		}
		return;
	}

	/**
	 * Shared by the initial CAD scene and the geometry scene: it waits for the scene to
	 * initialise, then sets background mode 0 and transparency before any camera input is given.
	 */
	private void initialize(Scene newScene) {
		newScene.initializeAndWait();
		newScene.setBackgroundColorMode(0);
		newScene.makeTransparent(true);
		return;
	}

}
