package com.belvirel.slimedroid2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.belvirel.slimedroid2.desktop.DesktopRequestHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the game as the desktop launcher builds it, without a window: libGDX's backend is replaced
 * by proxies (a GL that draws nothing, a fixed 800x480 screen, a touch and keys set by the test),
 * with the real files, preferences in a temporary folder and the real platform stand-in.
 */
public class GameHarness {

	/**
	 * A fixed step makes a frame count mean the same game time on any machine. 0.033 s is about 30
	 * frames a second.
	 */
	public static final float DELTA = 0.033f;
	public static final int WIDTH = 800, HEIGHT = 480;

	public final MyGdxGame game;
	public final DesktopRequestHandler platform;
	/**
	 * A thread-safe list, because the game may log from threads other than the one stepping
	 * frames.
	 */
	public final List<String> log = new CopyOnWriteArrayList<String>();
	public boolean exited;

	/**
	 * Runnables posted from other threads wait here until the next frame runs them, as the real
	 * backend does.
	 */
	private final ConcurrentLinkedQueue<Runnable> posted = new ConcurrentLinkedQueue<Runnable>();
	private final Map<String, Preferences> prefs = new HashMap<String, Preferences>();
	private final Set<Integer> keys = new HashSet<Integer>();
	public final File prefsDir;
	private final Application app;
	private final Graphics graphics;
	private final Input input;
	private InputProcessor processor;
	private boolean touched;
	private int touchX, touchY;

	static {
		GdxNativesLoader.load();
		Gdx.files = new LwjglFiles();
		GL20 gl = proxy(GL20.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				// Nonzero handles, and a success status for compile and link, let shader setup
				// pass. Every other GL call returns zero for its type.
				if (n.equals("glCreateShader") || n.equals("glCreateProgram")) return 1;
				if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
					int pname = (Integer) a[1];
					((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
					return null;
				}
				return standard(m);
			}
		});
		// The GL proxy is static, so one instance serves every harness in the JVM.
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	/** A new game with its own empty preferences. */
	public GameHarness() {
		this(newPrefsDir());
	}

	/** A new game on the preferences kept in prefsDir. */
	public GameHarness(File prefsDir) {
		this.prefsDir = prefsDir;
		app = proxy(Application.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				// libGDX keeps its managed shaders and textures in maps keyed by the application, so
				// the proxy hashes and compares by identity
				if (n.equals("hashCode")) return System.identityHashCode(p);
				if (n.equals("equals")) return p == a[0];
				if (n.equals("getType")) return Application.ApplicationType.Desktop;
				if (n.equals("getGraphics")) return graphics;
				if (n.equals("getInput")) return input;
				if (n.equals("getFiles")) return Gdx.files;
				if (n.equals("getApplicationListener")) return game;
				// One Preferences object per name, so repeated lookups share values that are not
				// yet flushed.
				if (n.equals("getPreferences")) return preferences((String) a[0]);
				// No return for these: they fall through to standard, which gives null for void.
				if (n.equals("postRunnable")) posted.add((Runnable) a[0]);
				if (n.equals("exit")) exited = true;
				if (n.equals("log") || n.equals("error") || n.equals("debug")) {
					// Kept as "tag: message", the form the tests search for.
					log.add(a[0] + ": " + a[1]);
					System.out.println(a[0] + ": " + a[1]);
				}
				return standard(m);
			}
		});
		graphics = proxy(Graphics.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				if (n.equals("getWidth")) return WIDTH;
				if (n.equals("getHeight")) return HEIGHT;
				if (n.equals("getDeltaTime") || n.equals("getRawDeltaTime")) return DELTA;
				if (n.equals("isGL20Available")) return true;
				if (n.equals("getGL20") || n.equals("getGLCommon")) return Gdx.gl20;
				if (n.equals("getType")) return Graphics.GraphicsType.LWJGL;
				if (n.startsWith("getPpi")) return 96f;
				if (n.startsWith("getPpc")) return 96f / 2.54f;
				if (n.equals("getDensity")) return 1f;
				return standard(m);
			}
		});
		input = proxy(Input.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				String n = m.getName();
				// Only pointer 0 is ever touched. Calls without a pointer argument count as
				// pointer 0.
				boolean first = a == null || a.length == 0 || Integer.valueOf(0).equals(a[0]);
				if (n.equals("isTouched")) return touched && first;
				if (n.equals("getX")) return first ? touchX : 0;
				if (n.equals("getY")) return first ? touchY : 0;
				if (n.equals("isKeyPressed")) return keys.contains(a[0]);
				if (n.equals("setInputProcessor")) processor = (InputProcessor) a[0];
				if (n.equals("getInputProcessor")) return processor;
				return standard(m);
			}
		});
		// The Gdx statics must point here before the game is built and created.
		activate();
		platform = new DesktopRequestHandler();
		game = new MyGdxGame(platform);
		platform.setGame(game);
		game.create();
		game.resize(WIDTH, HEIGHT);
		// The asset manager loads on its own thread in real time: its queue is let finish here, as a
		// device's real frames would give it time, so that no frame count depends on the machine.
		Assets.manager.finishLoading();
	}

	/** A new game stepped past its loading screen to the title screen. */
	public static GameHarness atTitle() {
		GameHarness h = new GameHarness();
		// 400 frames is the budget for the loading screen.
		h.untilScreen(com.belvirel.slimedroid2.screen.TitleScreen.class, 400);
		return h;
	}

	/** Points libGDX's statics at this game, so that two games can take turns. */
	public void activate() {
		Gdx.app = app;
		Gdx.graphics = graphics;
		Gdx.input = input;
	}

	/** One frame as the backend runs it: posted runnables, then render. */
	public void frame() {
		// The statics are re-pointed every frame, since a test may step two games in turn.
		activate();
		Runnable r;
		while ((r = posted.poll()) != null) r.run();
		game.render();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	public interface Condition {
		boolean holds();
	}

	/** Steps frames until the condition holds; fails after max frames. */
	public void until(Condition c, int max) {
		for (int i = 0; i < max; i++) {
			if (c.holds()) return;
			frame();
		}
		// One more check after the last frame, so a condition first met by frame max still passes.
		if (!c.holds()) throw new AssertionError("not reached in " + max + " frames, screen " + screen());
	}

	/** Steps until the current screen is of the given class. */
	public void untilScreen(final Class<?> type, int max) {
		until(new Condition() {
			public boolean holds() {
				return type.isInstance(screen());
			}
		}, max);
	}

	/** Finger down at fractions of the screen, y counted from the bottom as the buttons are. */
	public void press(float fx, float fy) {
		touchX = (int) (fx * WIDTH);
		// Screen y grows downward. For example, fy 0.9 gives touchY (1 - 0.9) * 480 = 48.
		touchY = (int) ((1 - fy) * HEIGHT);
		// touchDown fires only on the first press. A press while already held just moves the
		// finger.
		boolean down = !touched;
		touched = true;
		activate();
		if (down) processor.touchDown(touchX, touchY, 0, 0);
	}

	public void release() {
		touched = false;
	}

	/** Press for a frame, release for a frame. */
	public void tap(float fx, float fy) {
		press(fx, fy);
		// One frame held and one released, so screens polling isTouched see both edges.
		frame();
		release();
		frame();
	}

	/** Waits for the screen's fade-in, taps and steps until the next screen is up. */
	public void tapInto(float fx, float fy, Class<?> next) {
		// 10 frames cover the fade-in; the next screen must be up within 20.
		frames(10);
		tap(fx, fy);
		untilScreen(next, 20);
	}

	/** Key down for a frame, up for a frame. */
	public void key(int keycode) {
		keys.add(keycode);
		frame();
		keys.remove(keycode);
		frame();
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public Object screen() {
		return field(game, "screen");
	}

	public static Object field(Object o, String name) {
		try {
			return fieldOf(o.getClass(), name).get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void setField(Object o, String name, Object value) {
		try {
			fieldOf(o.getClass(), name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field fieldOf(Class<?> c, String name) {
		// getDeclaredField sees only a class's own fields, so the search walks up through the
		// superclasses.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(name);
	}

	private Preferences preferences(String name) {
		// Each name is a file in prefsDir, so a second harness on the same directory reads what
		// the first saved.
		if (!prefs.containsKey(name)) prefs.put(name, new LwjglPreferences(Gdx.files.absolute(new File(prefsDir, name).getPath())));
		return prefs.get(name);
	}

	public static File newPrefsDir() {
		try {
			// The temporary file only reserves a unique name; it is replaced by a directory of
			// that name.
			File dir = File.createTempFile("prefs", "");
			dir.delete();
			dir.mkdirs();
			return dir;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler h) {
		return (T) Proxy.newProxyInstance(GameHarness.class.getClassLoader(), new Class<?>[] {type}, h);
	}

	/**
	 * A proxy must not return null for a primitive return type, so it gives that type's zero.
	 */
	private static Object standard(Method m) {
		Class<?> t = m.getReturnType();
		if (t == boolean.class) return false;
		if (t == int.class) return 0;
		if (t == float.class) return 0f;
		if (t == long.class) return 0L;
		if (t == double.class) return 0d;
		if (t == short.class) return (short) 0;
		if (t == byte.class) return (byte) 0;
		if (t == char.class) return (char) 0;
		return null;
	}
}
