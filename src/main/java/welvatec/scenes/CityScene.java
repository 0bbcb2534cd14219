/*
 * Builds a city scene graph: eight loaded feature models in reserved squares, procedurally
 * generated buildings filling a grid around them, an asphalt ground plane, ambient and directional
 * lights, a background and a lowered textured sky dome. All of it is built once in the constructor
 * under one BranchGroup that getBranch returns. Each getCameraTransform call first moves and
 * recolours the directional light from the Sunlight day cycle, then picks which of four cameras
 * owns that time and asks it for a transform at the time local to its shot. The shots play back to
 * back and together last SCENE_LENGTH.
 */
package welvatec.scenes;

import com.sun.j3d.utils.universe.PlatformGeometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import welvatec.Building;
import welvatec.BuildingGenerator;
import welvatec.ModelLoader;
import welvatec.Sunset;
import welvatec.camera.BezierSplinePath;
import welvatec.camera.Camera;
import welvatec.camera.CameraPath;
import welvatec.camera.LinearPath;
import welvatec.camera.StaticPath;
import welvatec.camera.TimeOutOfBoundsException;
import welvatec.engine.Scene;
import welvatec.light.Sunlight;
import welvatec.model.SkyDome;

public class CityScene extends Scene {

	/**
	 * Total scene length; it is also the length handed to Sunlight, so the whole scene covers
	 * 0.175 of its day cycle.
	 */
	public static final int SCENE_LENGTH = 90000;
	/**
	 * Lengths of the four camera shots, played in this order; 18000 + 26000 + 30000 + 16000 =
	 * 90000, equal to SCENE_LENGTH.
	 */
	public static final int[] SHOT = {18000,26000,30000,16000};

	/**
	* The space in which the model will exist, relative to the city.
	*/
	private static final int MODEL_SPACE = 200;

	/**
	 * Scale handed to ModelLoader for each feature model; the last entry in models gets twice
	 * this, 10.
	 */
	private static final float FEATBUILD_SCALE = 5;

	/**
	 * When true the constructor writes each placed building's corners to test.dat in the working
	 * directory.
	 */
	private static final boolean DEBUG_OUTPUT = true;


	/***********************************************************************
	* The vertex coordinates of the ground plane.
	***********************************************************************/
	private static final float GROUND_PLANE_COORDS[] = {
		-1, 0, -1,
		-1, 0,  1,
		 1, 0,  1,
		 1, 0, -1
	};

	/***********************************************************************
	* The vertex normals of the ground plane.
	***********************************************************************/
	private static final float GROUND_PLANE_NORMALS[] = {
	     0, 1, 0,
	     0, 1, 0,
	     0, 1, 0,
	     0, 1, 0
	};

	/***********************************
	* Variables controlling the camera.
	***********************************/
	private static final float ZOOM_OUT = 0f;
	
	private static final float CAMERA_HEIGHT = 0f;
	

	/**
	 * Gap factor: along a row, the next building starts INTERSPACE times the current building's
	 * width further on.
	 */
	private static final float INTERSPACE = 1.2f;
	
	/**
	 * World units per grid unit; the loop counters x and y are multiplied by this to get
	 * positions.
	 */
	private static final int SPACING = 50;
	
	/**
	 * Half extents in grid units: rows run from -24 to 23, so z from -1200 to 1150, and x starts
	 * at -24 and runs while below 24.
	 */
	private static final int CITY_LENGTH = 24;
	private static final int CITY_WIDTH = 24;

	/**
	 * Fixed seed given to BuildingGenerator together with the model rectangles.
	 */
	private static final long CITY_SEED = 0;

	private BranchGroup group;

	private Camera[] camera;

	private Sunlight sunlight;
	/**
	 * Scratch values filled from the Sunlight on each getCameraTransform call and then written
	 * into directional.
	 */
	private Vector3f sundir;
	private Color3f sunColour;
	private DirectionalLight directional;

	/**
	* The filenames of the models to load.
	*/
	private String models[] = {
		"b2a",
		"b3a",
		"b4a",
		"b5a",
		"b6a",
		"b7a",
		"b9a",
		"b10a-recursion"
	};

	/**
	* The location for all the model groups. The first two coordinates
	* are the location of the group's origin, the last two are the width
	* and height of the group's bounding area.
	*/
	private Rectangle locations[] = {
		new Rectangle(-500, -500, MODEL_SPACE, MODEL_SPACE),
		new Rectangle(-1000, -1000, MODEL_SPACE, MODEL_SPACE),
		new Rectangle(800, 800, MODEL_SPACE, MODEL_SPACE),
		new Rectangle(500, 500, MODEL_SPACE, MODEL_SPACE),
		new Rectangle(-800, 500, MODEL_SPACE, MODEL_SPACE),
		new Rectangle(800, -500, MODEL_SPACE, MODEL_SPACE),
		new Rectangle(-700, -700, MODEL_SPACE, MODEL_SPACE),
		new Rectangle(-100, -100, MODEL_SPACE, MODEL_SPACE)
	};
	
	/**
	* The materials to be used by each model. Default is null.
	*/
	private Material MATERIAL[] = {
		null, null, null, null,
		null, null, null, null
	};

	private SkyDome dome;

	/**
	* Creates the city scene.
	*/
	public CityScene() {
		// The dome's TransformGroup is lowered 500 units on y; the SkyDome itself is added under
		// it at the end of the constructor.
		Transform3D domeDown = new Transform3D();
		domeDown.setTranslation(new Vector3d(0.0, -500, 0.0));
		TransformGroup trans = new TransformGroup(domeDown);
		dome = new SkyDome(7000, "sky053_2.jpg");

		group = new BranchGroup();
		
		/*****************
		* Setup cameras. *
		*****************/
		CameraPath eye0;
		CameraPath target0;
		CameraPath eye1;
		CameraPath target1;
		CameraPath eye2;
		CameraPath target2;
		CameraPath eye3;
		CameraPath target3;

		// Shot 0 raises the eye straight up over the origin from 200 to 3000 while the target
		// slides along z from -500 to 0 at height 1.
		eye0 = new LinearPath(new Point3d(0, 200, 0), new Point3d(0, 3000, 0));
		target0 = new LinearPath(new Point3d(0, 1, -500), new Point3d(0, 1,  0));

		Point3d path1[] = {
			new Point3d(  1500,  1000,     0),
			new Point3d(     0,   250,  1500),
			new Point3d( -1500,   800,     0),
			new Point3d(     0,   400, -1500),
			new Point3d(  1500,   900,     0)
		};
		// Shot 1 flies the eye along a spline through five points circling the origin at varied
		// heights, always aimed at the origin.
		eye1 = new BezierSplinePath(path1);
		target1 = new StaticPath(new Point3d(0, 0, 0));

		Point3d path2[] = {
			new Point3d(  1500,  -900,     0),
			new Point3d(     0,  2000,  1500),
			new Point3d( -1500,   800,     0),
			new Point3d(     0,   400,  1500),
			new Point3d(  2500,  3000,     0)
		};
		// Shot 2 uses another five-point spline, aimed at a fixed point 1000 units along z.
		eye2 = new BezierSplinePath(path2);
		target2 = new StaticPath(new Point3d(0, 0, 1000));

		Point3d path3[] = new Point3d[5];
		// Shot 3 holds the eye still while the target sweeps diagonally across the city at height
		// 500.
		eye3 = new StaticPath(new Point3d(-1000, 300, -1000));
		target3 = new LinearPath(new Point3d(1000, 500, -1000), new Point3d(-1000, 500, 1000));

		// camera[i] plays shot i, and getCameraTransform indexes both arrays with the same i, so
		// they must keep the same length and order.
		camera = new Camera[4];
		camera[0] = new Camera(eye0, target0, SHOT[0]);
		camera[1] = new Camera(eye1, target1, SHOT[1]);
		camera[2] = new Camera(eye2, target2, SHOT[2]);
		camera[3] = new Camera(eye3, target3, SHOT[3]);


		/************************
		* Setup static lighting *
		************************/
		AmbientLight ambient = new AmbientLight();
		// Java 3D lights affect nothing without influencing bounds, so each light here is given
		// Sunset.INFINITE_BOUNDS.
		ambient.setInfluencingBounds(Sunset.INFINITE_BOUNDS);
		
		/***********************************************
		* Set up infrastructure for dynamic lighting. *
		***********************************************/
		sunlight = new Sunlight(SCENE_LENGTH, 0.55f, 0.175f);
		sundir = new Vector3f();
		sunColour = new Color3f();
		
		directional = new DirectionalLight();
		// These starting values hold only until the first getCameraTransform call overwrites
		// direction and colour from the Sunlight.
		directional.setDirection(-1.0f, -0.25f, 0.0f);
		directional.setColor(new Color3f(1.0f, 1.0f ,1.0f));
		directional.setInfluencingBounds(Sunset.INFINITE_BOUNDS);
		// Both write capabilities must be set before the branch goes live, or the per-frame
		// setDirection and setColor calls would throw.
		directional.setCapability(DirectionalLight.ALLOW_DIRECTION_WRITE);
		directional.setCapability(DirectionalLight.ALLOW_COLOR_WRITE);


		/*****************************
		* Setup scene's background. *
		*****************************/
		Color3f sky = Sunset.SKY_BLUE;
		Background background = new Background(sky);
		background.setColor(sky);
		background.setBounds(Sunset.INFINITE_BOUNDS);
		background.setApplicationBounds(Sunset.INFINITE_BOUNDS);
		
		group.addChild(ambient);
		group.addChild(directional);
		group.addChild(background);

		/**********************
		* Load static models. *
		**********************/
		
		ModelLoader loader = new ModelLoader();

		// Model i sits centred in locations[i], whose x and y become world x and z; for example
		// (-500, -500, 200, 200) gives a centre of (-400, 0, -400).
		for(int i = 0; i < models.length; i++) {
			Transform3D mv = new Transform3D();
			double xt = locations[i].getX() + locations[i].getWidth() / 2;
			double yt = locations[i].getY() + locations[i].getHeight() / 2;
			mv.setTranslation(new Vector3d(xt, 0, yt));
			TransformGroup mvgrp = new TransformGroup(mv);
			if(i == models.length-1) {
				mvgrp.addChild(loader.getModel(models[i], FEATBUILD_SCALE * 2, MATERIAL[i]));
			} else {
				mvgrp.addChild(loader.getModel(models[i], FEATBUILD_SCALE, MATERIAL[i]));
			}
			group.addChild(mvgrp);
		}

		/*********************
		* Generate buildings *
		*********************/

		BuildingGenerator generator = new BuildingGenerator(CITY_SEED, locations);
		// b is only read in the inner loop's step, after the body has assigned it.
		Building b;
		Transform3D translate = new Transform3D();

		// If test.dat cannot be opened, debug stays null and buildings are still generated, just
		// without output.
		PrintStream debug = null;
		if(DEBUG_OUTPUT) {
			try {
				debug = new PrintStream(new FileOutputStream(new File("test.dat")));
				debug.println("tlx tlz brx brz");
			} catch (FileNotFoundException ex) {
				System.err.println("Could not open debug file for output.");
				ex.printStackTrace();
			}
		}

		// Generate buildings along x-axis
		for(int y= -CITY_WIDTH; y < CITY_WIDTH; y++) {
			// Rows step by one grid unit, while x advances by INTERSPACE times the last building's
			// width divided by SPACING, so spacing along a row follows each building's width.
			for(float x= -CITY_LENGTH; x < CITY_LENGTH; x += INTERSPACE * (b.getWidth() / SPACING)) {
				// The building is generated even where it is then skipped, because its width still
				// sets the step to the next x.
				b = generator.generateBuilding((int) (x * SPACING), y * SPACING);

				// Leave the model areas free of buildings
				boolean empty = false;
				// Only the building's origin point is tested, with world x as the rectangle's x
				// and world z as its y; the first hit ends the search.
				for(int i = 0; i < locations.length && !empty; i++) {
					if(locations[i].contains(new Point((int) (x * SPACING),
								y * SPACING))) {
						empty = true;
					}
				}

				if(empty) {
					continue;
				}

				// ZOOM_OUT, zero here, is the height every building stands on.
				translate.setTranslation(new Vector3f(x * SPACING, ZOOM_OUT,
							y * SPACING));

				TransformGroup move = new TransformGroup(translate);
				move.addChild(b.getBuildingGroup());
				group.addChild(move);

				// Write debug file data.
				if(debug != null) {
					// Columns follow the header: x, z plus depth, x plus width, z.
					debug.println((x*SPACING) + " " +
							((y*SPACING) + b.getDepth()) + " " +
							((x*SPACING) + b.getWidth()) + " " +
							((y*SPACING)));
				}
			}
		}

		if(debug != null) {
			debug.close();
		}

		// Half extents: 24 * 50 * 2.2 / 2 = 1320 on each axis, so the plane spans -1320 to 1320 in
		// x and z.
		group.addChild(getGroundPlane(
				(CITY_LENGTH * SPACING * (1.0f + INTERSPACE)) / 2,
				(CITY_WIDTH * SPACING * (1.0f + INTERSPACE)) / 2));

		trans.addChild(dome.getDome());
		group.addChild(trans);
	}

	/**************************************************************************
	* Returns a BranchGroup for the ground plane for the universe. It consists
	* of a large flat plane onto which the asphalt material is applied.
	*************************************************************************/
	private BranchGroup getGroundPlane(float x, float y) {
		BranchGroup group = new BranchGroup();
		float plane[] = new float[GROUND_PLANE_COORDS.length];

		Transform3D translate = new Transform3D();
		translate.setTranslation(new Vector3f(0.0f, ZOOM_OUT - CAMERA_HEIGHT,
								      y * 2.0f));
		TransformGroup transform = new TransformGroup(translate);

		System.arraycopy(GROUND_PLANE_COORDS, 0, plane, 0,
				GROUND_PLANE_COORDS.length);
		// The index modulo 3 picks the component: x values scale by x, z values by y, and the y
		// values stay 0; with 1320 for both, the corners become (±1320, 0, ±1320).
		for(int i = 0; i < GROUND_PLANE_COORDS.length; i++) {
			if(i % 3 == 0) {
				plane[i] *= x;
			} else if(i % 3 == 2) {
				plane[i] *= y;
			}
		}

		Appearance asphalt = new Appearance();
		asphalt.setMaterial(Building.ASPHALT);
		asphalt.setColoringAttributes(new ColoringAttributes(1.0f, 1.0f, 1.0f,
										     ColoringAttributes.SHADE_FLAT));
		// Four vertices form one quad, each with an upward normal so it is lit from above.
		QuadArray geometry = new QuadArray(4, QuadArray.COORDINATES | QuadArray.NORMALS);
		geometry.setCoordinates(0, plane);
		geometry.setNormals(0, GROUND_PLANE_NORMALS);
		group.addChild(new Shape3D(geometry, asphalt));
		group.addChild(transform);

		return group;
	}

	public BranchGroup getBranch() {
		return group;
	}

	/**
	 * Updates the sun as a side effect before choosing a camera, so it is meant to be called with
	 * the scene time, from 0 up to below SCENE_LENGTH.
	 */
	public Transform3D getCameraTransform(long time) {
		try {
			// The long overload maps time to 0.55 + 0.175 * time / 90000, so the scene runs from
			// 0.55 to 0.725 of the day cycle.
			DirectionalLight light = sunlight.getSunlight(time);
			light.getDirection(sundir);
			light.getColor(sunColour);

			// Sunlight points within the x-y plane; the swap gives (z, y, -x), moving the sun in
			// the y-z plane, so at time 0 (sin 198°, cos 198°, 0) ≈ (-0.309, -0.951, 0) becomes
			// (0, -0.951, 0.309).
			float tmp = sundir.x;
			sundir.x = sundir.z;
			sundir.z = -tmp;
			directional.setDirection(sundir);
			directional.setColor(sunColour);

			int shot = 0;
			int i = 0;
			// Shot ends accumulate: for time 20000, shot 0 ends at 18000 and shot 1 at 44000, so
			// camera[1] gets 20000 + 26000 - 44000 = 2000, the time since its shot began.
			for(i = 0; i < SHOT.length; i++) {
				shot += SHOT[i];
				if(time < shot) {
					System.out.println(time + ", " + shot + ", " + i);
					return camera[i].getCameraTransform(time+SHOT[i]-shot);
				}
			}
			
			// Reached when time is at or past 90000, the sum of SHOT.
			return null;
		} catch (TimeOutOfBoundsException ex) {
			// Thrown once the mapped day time leaves [0, 1]; the stack trace is printed and null
			// returned.
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * No platform geometry is supplied for any time.
	 */
	public PlatformGeometry getPlatformGeometry(long time) {
		return null;
	}
}
