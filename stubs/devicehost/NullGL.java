// Stand-in for the phone's OpenGL ES 1.0 context (GL10), which does not exist under Robolectric:
// it hands out increasing texture ids from glGenTextures and draws nothing.
package devicehost;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class NullGL {
    public static GL10 create() {
        int[] nextId = {1};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int n = (Integer) args[0];
                        for (int i = 0; i < n; i++) {
                            if (args[1] instanceof IntBuffer) {
                                IntBuffer ids = (IntBuffer) args[1];
                                ids.put(ids.position() + i, nextId[0]++);
                            } else {
                                ((int[]) args[1])[(Integer) args[2] + i] = nextId[0]++;
                            }
                        }
                    }
                    // Every call but glGenTextures is ignored. glGetIntegerv fills nothing and
                    // glGetString gives null, unlike a real GL10, which reports its values.
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    if (method.getName().equals("toString")) return "NullGL";
                    if (method.getName().equals("hashCode")) return 0;
                    if (method.getName().equals("equals")) return proxy == args[0];
                    return null;
                });
    }
}
