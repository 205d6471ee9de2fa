// Stand-in for Minecraft 1.20.1 (ResourceLocation): not the real game; only what the mod needs.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!valid(namespace, "[a-z0-9_.-]+") || !valid(path, "[a-z0-9/._-]+")) {
            // Throws IllegalArgumentException, whereas the game's class throws
            // ResourceLocationException.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String location) {
        // ":path" keeps an empty namespace here, whereas the game's class turns an empty namespace
        // into "minecraft".
        this(location.indexOf(':') >= 0 ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.indexOf(':') >= 0 ? location.substring(location.indexOf(':') + 1) : location);
    }

    private static boolean valid(String s, String regex) {
        return s != null && (s.isEmpty() || s.matches(regex));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
