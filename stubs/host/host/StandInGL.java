/*
 * Stand-in for the phone's OpenGL ES 1.1 driver (the renderer): draws nothing. It hands out fresh names
 * from glGen*, answers 4096 to glGetIntegerv and a renderer name to glGetString, so that libGDX uploads
 * textures and batches sprites as on a phone.
 */
package host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class StandInGL {
	public static GL10 create() {
		AtomicInteger names = new AtomicInteger();
		return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
				new Class<?>[] { GL11.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.startsWith("glGen") || name.equals("glGetIntegerv")) {
				int count = name.startsWith("glGen") ? (Integer) args[0] : 1;
				for (int i = 0; i < count; i++) {
					int value = name.startsWith("glGen") ? names.incrementAndGet() : 4096;
					if (args[1] instanceof IntBuffer)
						((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, value);
					else
						((int[]) args[1])[(Integer) args[2] + i] = value;
				}
			}
			if (name.equals("glGetString"))
				return (Integer) args[0] == GL10.GL_RENDERER ? "stand-in" : (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES-CM 1.1" : "";
			Class<?> type = method.getReturnType();
			return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
		});
	}
}
