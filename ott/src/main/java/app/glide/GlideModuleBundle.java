package app.glide;

/**
 * Combines component registration and option setup in one module type.
 */
public interface GlideModuleBundle extends ComponentRegistrar, GlideOptionsModule { }
