/*
 * Binds by reflection to JEI internals whose names and signatures are looked up at runtime, so
 * this mod works across JEI builds. Input bindings are computed per input class and cached through
 * ClassValue; config bindings are resolved once when ConfigMethodCache is initialized. Any lookup
 * failure is logged and becomes an empty Optional or null, which callers in JeiEmcInput treat as
 * "do nothing". InputMethods wraps the found members so callers use plain methods.
 */
package com.solratra.forge.projectexa.integrations.jei;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandleProxies;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.common.Internal;
import mezz.jei.common.config.IClientConfig;
import mezz.jei.common.input.IInternalKeyMappings;
import mezz.jei.gui.input.CombinedRecipeFocusSource;
import mezz.jei.gui.input.IClickableIngredientInternal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

final class JeiEmcInputCompatibility {
	private static final Logger LOGGER = LogManager.getLogger();

	private JeiEmcInputCompatibility() {
	}

	static Optional<InputMethods> getInputMethods(Class<? extends IJeiUserInput> inputClass) {
		return InputMethodCache.METHODS.get(inputClass);
	}

	@Nullable
	static IClientConfig getClientConfig() {
		// The holder class is initialized on first access here, so config lookup runs only when
		// needed.
		var methods = ConfigMethodCache.METHODS;
		if (methods == null) {
			return null;
		}
		var configs = invoke(methods.getConfigs(), null);
		return (IClientConfig) invoke(methods.getClientConfig(), configs);
	}

	/**
	 * Wraps checked reflection failures in IllegalStateException; a null target calls a static
	 * method.
	 */
	private static Object invoke(Method method, Object target, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not invoke " + method, e);
		}
	}

	record InputMethods(
		Method inputType,
		Method ingredientLookup,
		Constructor<?> sameElement,
		Class<?> mouseOverable,
		MethodHandle mouseOver
	) {
		/**
		 * Compares the enum constant by name because the enum class is only known at runtime.
		 */
		boolean isExecute(IJeiUserInput input) {
			return ((Enum<?>) invoke(inputType, input)).name().equals("EXECUTE");
		}

		@SuppressWarnings("unchecked")
		Stream<IClickableIngredientInternal<?>> getIngredients(
			Object focusSource,
			IJeiUserInput input,
			IInternalKeyMappings keyBindings
		) {
			return (Stream<IClickableIngredientInternal<?>>) invoke(ingredientLookup, focusSource, input, keyBindings);
		}

		Object createSameElementHandler(Object inputHandler, IClickableIngredientInternal<?> clickable) {
			// Binding the clickable makes the proxy's single method call clickable.isMouseOver(x,
			// y).
			var handler = MethodHandleProxies.asInterfaceInstance(mouseOverable, mouseOver.bindTo(clickable));
			try {
				return sameElement.newInstance(inputHandler, handler);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not create JEI's same-element input handler", e);
			}
		}
	}

	private static final class InputMethodCache {
		/**
		 * ClassValue caches each result per class, empty ones included, so a failed binding is
		 * logged once per input class.
		 */
		private static final ClassValue<Optional<InputMethods>> METHODS = new ClassValue<>() {
			@Override
			protected Optional<InputMethods> computeValue(Class<?> inputClass) {
				try {
					// Sibling JEI classes are found in the package and class loader of the type
					// declaring getInputType, loaded without initializing them.
					var inputType = inputClass.getMethod("getInputType");
					var userInput = inputType.getDeclaringClass();
					var inputPackage = userInput.getPackageName();
					var loader = userInput.getClassLoader();
					var handler = Class.forName(inputPackage + ".IUserInputHandler", false, loader);
					var mouseOverable = Class.forName(inputPackage + ".IMouseOverable", false, loader);
					var sameElement =
						Class.forName(inputPackage + ".handlers.SameElementInputHandler", false, loader);
					// The parameter type must be the declaring type found above, not the runtime
					// input class.
					var lookup = CombinedRecipeFocusSource.class.getMethod(
						"getIngredientUnderMouse",
						userInput,
						IInternalKeyMappings.class
					);
					var mouseOver = MethodHandles.lookup().unreflect(IClickableIngredientInternal.class
						.getMethod("isMouseOver", double.class, double.class));
					return Optional.of(new InputMethods(
						inputType,
						lookup,
						sameElement.getConstructor(handler, mouseOverable),
						mouseOverable,
						mouseOver
					));
				} catch (ReflectiveOperationException | LinkageError e) {
					LOGGER.warn("Could not bind JEI EMC input for {}", inputClass.getName(), e);
					return Optional.empty();
				}
			}
		};
	}

	private static final class ConfigMethodCache {
		@Nullable
		private static final ConfigMethods METHODS = findConfigMethods();

		@Nullable
		private static ConfigMethods findConfigMethods() {
			try {
				Method configs;
				// Tries getClientConfigs first, then getJeiClientConfigs; if both are missing, the
				// outer catch logs and returns null.
				try {
					configs = Internal.class.getMethod("getClientConfigs");
				} catch (NoSuchMethodException e) {
					configs = Internal.class.getMethod("getJeiClientConfigs");
				}
				// getClientConfig is looked up on the return type of whichever method was found.
				return new ConfigMethods(configs, configs.getReturnType().getMethod("getClientConfig"));
			} catch (ReflectiveOperationException | LinkageError e) {
				LOGGER.warn("Could not bind JEI client configuration", e);
				return null;
			}
		}
	}

	private record ConfigMethods(Method getConfigs, Method getClientConfig) {
	}
}
