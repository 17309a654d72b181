/*
 * JUnit runner that builds a fresh headless MicroEmulator per test, creates the test instance
 * through the MIDlet's class loader and invokes the test method reflectively. After each test it
 * stops the game's threads, whether the test passed or failed. Static helpers drive the running
 * MIDlet: they press and release keys, poll conditions, read private fields by reflection, paint
 * the current screen and tell whether the MIDlet has ended. The helpers reach the emulator through
 * MIDletBridge, so they only work once createTest has started the MIDlet. The requests vector is
 * the only state shared between the runner and tests: it is cleared per test and filled by
 * Context.platformRequest.
 */
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

// Runs each test on a new phone: MicroEmulator starts TMidlet from the game's classes, with an
// empty record store, and the test itself is loaded by the MIDlet's class loader, as the game is.
public class Phone extends BlockJUnit4ClassRunner
{
	public static Vector	requests	= new Vector();	// addresses the game asked the host to open

	public Phone(Class c) throws InitializationError
	{
		super(c);
	}

	protected Object createTest() throws Exception
	{
		requests.removeAllElements();
		Common common = new Common(new Context());
		Vector args = new Vector();
		// The "memory" record store gives each test an empty store. Both class directories are on
		// the app path so the MIDlet loader can load the game and the tests. TMidlet, the last
		// argument, is the MIDlet to launch.
		String[] a = { "--quiet", "--rms", "memory", "--appclassloader", "delegating", "--resizableDevice", "240", "320",
				"--appclasspath", "target/classes" + File.pathSeparator + "target/test-classes", "TMidlet" };
		for (int i = 0; i < a.length; i++)
			args.addElement(a[i]);
		common.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		common.initMIDlet(true);
		MIDletClassLoader loader = (MIDletClassLoader) MIDletResourceLoader.classLoader;
		loader.disableClassPreporcessing(Phone.class);
		loader.disableClassPreporcessing(Until.class);
		// Classes from different loaders are distinct, so loading the test here makes its static
		// references (MainCanvas.gameState and the like) the same classes the running game uses,
		// not separate copies.
		return loader.loadClass(getTestClass().getName()).newInstance();
	}

	protected Statement methodInvoker(final FrameworkMethod method, final Object test)
	{
		return new Statement()
		{
			public void evaluate() throws Throwable
			{
				try
				{
					// The method is looked up by name on the loaded instance because the
					// FrameworkMethod belongs to the runner's copy of the class, which the MIDlet
					// loader's instance is not.
					test.getClass().getMethod(method.getName()).invoke(test);
				} catch (InvocationTargetException e)
				{
					// Unwrapping lets JUnit report the test's own assertion failure instead of the
					// reflection wrapper.
					throw e.getCause();
				} finally
				{
					// Running in finally stops the threads even after a failure, so they cannot
					// act on the next test's phone.
					stopThreads();
				}
			}
		};
	}

	// stops the game's threads, each while it sleeps between two frames
	public static void stopThreads() throws InterruptedException
	{
		// Ten spare slots cover threads started between the count and the enumeration, since
		// enumerate silently drops any that don't fit.
		Thread[] all = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(all);
		for (int i = 0; i < n; i++)
			if (all[i].getName().startsWith("MIDletThread-") && all[i] != Thread.currentThread())
			{
				// Waits up to about 100 ms for the thread to leave RUNNABLE, so it is stopped
				// while sleeping rather than in the middle of a frame.
				for (int j = 0; j < 100 && all[i].getState() == Thread.State.RUNNABLE; j++)
					Thread.sleep(1);
				all[i].stop();
				all[i].join(1000);
			}
	}

	public interface Until
	{
		boolean done();
	}

	public static void waitFor(Until until) throws InterruptedException
	{
		// Polls every 20 ms, up to 1000 times (about 20 s). The final check lets a condition that
		// turns true at the last moment still pass.
		for (int i = 0; i < 1000 && !until.done(); i++)
			Thread.sleep(20);
		if (!until.done())
			throw new AssertionError("timed out");
	}

	// holds a key down until the game has done what it should
	public static void hold(int key, Until until) throws InterruptedException
	{
		press(key);
		try
		{
			waitFor(until);
		} finally
		{
			// Releasing in finally keeps a timed-out wait from leaving the key down for later
			// steps.
			release(key);
		}
		Thread.sleep(60);
	}

	// true once the field of o (a Class for a static field) holds the value
	public static Until is(final Object o, final String name, final Object value)
	{
		return new Until()
		{
			public boolean done()
			{
				try
				{
					// The value must be non-null. Using equals lets a boxed Integer or Boolean
					// match the field's boxed value.
					return value.equals(field(o, name));
				} catch (Exception e)
				{
					// done() cannot throw checked exceptions, so reflection errors are rethrown
					// unchecked.
					throw new RuntimeException(e);
				}
			}
		};
	}

	public static Object field(Object o, String name) throws Exception
	{
		// Only fields declared on that exact class are found, not inherited ones. For a static
		// field, get ignores the Class passed as its argument.
		java.lang.reflect.Field f = (o instanceof Class ? (Class) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	public static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current()
	{
		try
		{
			// Waits up to about 2 s for a screen to appear. An interrupt ends the wait early, and
			// the result may then be null.
			for (int i = 0; i < 100 && display().getCurrent() == null; i++)
				Thread.sleep(20);
		} catch (InterruptedException e)
		{
		}
		return display().getCurrent();
	}

	// presses a command of the screen shown, as its soft key does
	public static void command(String label) throws InterruptedException
	{
		// Every command whose label matches is fired. If no label matches, nothing happens.
		Vector cmds = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < cmds.size(); i++)
		{
			Command c = ((org.microemu.device.ui.CommandUI) cmds.elementAt(i)).getCommand();
			if (c.getLabel().equals(label))
				display().commandAction(c, current());
		}
	}

	public static void press(int key)
	{
		display().keyPressed(key);
	}

	// the game may have quit meanwhile, and the display with it
	public static void release(int key)
	{
		DisplayAccess d = destroyed() ? null : display();
		if (d != null)
			d.keyReleased(key);
	}

	// paints the screen shown into an image the size of the display
	public static Image paint() throws InterruptedException
	{
		Displayable d = current();
		Image img = Image.createImage(d.getWidth(), d.getHeight());
		display().paint(img.getGraphics());
		return img;
	}

	public static boolean destroyed()
	{
		// Reports the MIDlet as ended when there is no context, no current MIDlet, or the current
		// MIDlet is not TMidlet.
		return MIDletBridge.getMIDletContext() == null || MIDletBridge.getCurrentMIDlet() == null
				|| !"TMidlet".equals(MIDletBridge.getCurrentMIDlet().getClass().getName());
	}

	static class Context implements EmulatorContext
	{
		private DisplayComponent	component	= new NoUiDisplayComponent();
		private InputMethod			input		= new J2SEInputMethod();
		private DeviceDisplay		display		= new J2SEDeviceDisplay(this);
		private FontManager			fonts		= new J2SEFontManager();

		public DisplayComponent getDisplayComponent()
		{
			return component;
		}

		public InputMethod getDeviceInputMethod()
		{
			return input;
		}

		public DeviceDisplay getDeviceDisplay()
		{
			return display;
		}

		public FontManager getDeviceFontManager()
		{
			return fonts;
		}

		public InputStream getResourceAsStream(String name)
		{
			// Resources resolve through the current MIDlet's class, and so through its class
			// loader.
			return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
		}

		public boolean platformRequest(String url)
		{
			requests.addElement(url);
			// Under MIDP, returning false tells the MIDlet it need not exit before the request is
			// handled.
			return false;
		}
	}
}
