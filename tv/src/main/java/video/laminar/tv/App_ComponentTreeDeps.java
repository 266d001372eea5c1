package video.laminar.tv;

/**
 * Package-private class with no fields, methods or explicit constructors.
 */
class App_ComponentTreeDeps {
}
