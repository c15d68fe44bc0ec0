/*
 * Stand-in for the vendor tools library's ReflectHelper (not served by any registry): calls
 * classes by registered name through java.lang.reflect, matching arguments the way a plain call
 * would (boxed values for primitives, subclasses, null for any reference).
 */
package com.mob.tools.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class ReflectHelper {
	private static final HashMap<String, Class<?>> classes = new HashMap<String, Class<?>>();

	/** Registers the class under its simple name and returns that name. */
	public static String importClass(String className) throws Throwable {
		String name = className.substring(className.lastIndexOf('.') + 1);
		return importClass(name, className);
	}

	public static synchronized String importClass(String alias, String className) throws Throwable {
		if (!classes.containsKey(alias)) {
			classes.put(alias, Class.forName(className));
		}
		return alias;
	}

	private static synchronized Class<?> getImported(String name) throws Throwable {
		Class<?> c = classes.get(name);
		if (c == null) {
			throw new ClassNotFoundException("class not imported: " + name);
		}
		return c;
	}

	public static Object invokeStaticMethod(String className, String methodName, Object... args) throws Throwable {
		Method m = findMethod(getImported(className), methodName, true, args);
		return invoke(m, null, args);
	}

	public static Object invokeInstanceMethod(Object target, String methodName, Object... args) throws Throwable {
		Method m = findMethod(target.getClass(), methodName, false, args);
		return invoke(m, target, args);
	}

	public static Object newInstance(String className, Object... args) throws Throwable {
		Class<?> c = getImported(className);
		for (Constructor<?> con : c.getDeclaredConstructors()) {
			if (matches(con.getParameterTypes(), args)) {
				con.setAccessible(true);
				try {
					return con.newInstance(args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		}
		throw new NoSuchMethodException(c.getName() + ".<init>");
	}

	@SuppressWarnings("unchecked")
	public static <T> T getInstanceField(Object target, String fieldName) throws Throwable {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				return (T) f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(target.getClass().getName() + "." + fieldName);
	}

	private static Object invoke(Method m, Object target, Object[] args) throws Throwable {
		m.setAccessible(true);
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}

	private static Method findMethod(Class<?> clazz, String name, boolean isStatic, Object[] args) throws Throwable {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic
						&& matches(m.getParameterTypes(), args)) {
					return m;
				}
			}
		}
		// public methods of interfaces
		for (Method m : clazz.getMethods()) {
			if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic
					&& matches(m.getParameterTypes(), args)) {
				return m;
			}
		}
		throw new NoSuchMethodException(clazz.getName() + "." + name);
	}

	private static boolean matches(Class<?>[] types, Object[] args) {
		int n = args == null ? 0 : args.length;
		if (types.length != n) {
			return false;
		}
		for (int i = 0; i < n; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (a == null) {
				if (t.isPrimitive()) {
					return false;
				}
			} else if (!box(t).isInstance(a)) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive()) {
			return t;
		}
		if (t == int.class) return Integer.class;
		if (t == long.class) return Long.class;
		if (t == boolean.class) return Boolean.class;
		if (t == float.class) return Float.class;
		if (t == double.class) return Double.class;
		if (t == short.class) return Short.class;
		if (t == byte.class) return Byte.class;
		if (t == char.class) return Character.class;
		return Void.class;
	}
}
