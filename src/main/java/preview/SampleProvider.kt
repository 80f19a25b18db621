package preview

/**
 * Marks a class that provides sample data of type T for previews.
 */
interface SampleProvider<T>
