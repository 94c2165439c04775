// Stand-in for Koin's view model parameters (no served Koin version fits the app's libraries).
package unnamed

/**
 * Only holds the values; Koin's class also gives them out by index and by destructuring.
 */
class DefinitionParameters(vararg val values: Any?)
