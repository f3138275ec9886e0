// Stand-in for Forge's ModFileScanData: the class annotations found when the mod's classes were scanned.
package net.minecraftforge.forgespi.language;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.*;

import org.objectweb.asm.Type;

public class ModFileScanData {
    private final Set<AnnotationData> annotations = new LinkedHashSet<>();
    public Set<AnnotationData> getAnnotations() { return annotations; }
    public record AnnotationData(Type annotationType, String memberName, Map<String, Object> annotationData) {}
    public static ModFileScanData of(List<Class<?>> classes) throws ReflectiveOperationException {
        ModFileScanData data = new ModFileScanData();
        for (Class<?> c : classes) {
            // Reads only class annotations and includes default values, whereas Forge's ASM scan
            // also covers members and records only explicitly set values.
            for (Annotation annotation : c.getDeclaredAnnotations()) {
                Map<String, Object> values = new HashMap<>();
                for (Method m : annotation.annotationType().getDeclaredMethods()) {
                    Object v = m.invoke(annotation);
                    if (v.getClass().isArray()) { List<Object> list = new ArrayList<>(); for (int i = 0; i < Array.getLength(v); i++) list.add(Array.get(v, i)); v = list; }
                    values.put(m.getName(), v);
                }
                data.annotations.add(new AnnotationData(Type.getType(annotation.annotationType()), c.getName(), values));
            }
        }
        return data;
    }
}
