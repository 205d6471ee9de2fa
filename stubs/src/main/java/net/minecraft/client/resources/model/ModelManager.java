// Stand-in for Minecraft 1.20.1 (ModelManager): not the real game; only what the mod needs.
package net.minecraft.client.resources.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bakes vanilla block-model JSON (textures, elements with from/to, rotation, faces with uv, texture, cullface,
 * rotation, tintindex; no parents) into quads whose UVs lie in sprites of a 1024x1024 block atlas.
 */
public class ModelManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModelManager.class);
    /**
     * The atlas is fixed at 1024 by 1024 here and overflowing it throws, whereas the vanilla
     * stitcher sizes the block atlas to what it holds.
     */
    private static final int ATLAS_SIZE = 1024;
    private static final ResourceLocation MISSING_TEXTURE = new ResourceLocation("minecraft", "missingno");
    private static final String MISSING_JSON = "{\"textures\":{\"all\":\"minecraft:missingno\"},\"elements\":[{\"from\":[0,0,0],"
            + "\"to\":[16,16,16],\"faces\":{\"down\":{\"texture\":\"#all\",\"cullface\":\"down\"},\"up\":{\"texture\":\"#all\","
            + "\"cullface\":\"up\"},\"north\":{\"texture\":\"#all\",\"cullface\":\"north\"},\"south\":{\"texture\":\"#all\","
            + "\"cullface\":\"south\"},\"west\":{\"texture\":\"#all\",\"cullface\":\"west\"},\"east\":{\"texture\":\"#all\","
            + "\"cullface\":\"east\"}}}]}";

    // Corner order of each face like vanilla FaceInfo: per vertex {x, y, z}, 0 = from, 1 = to.
    private static final Map<Direction, int[][]> CORNERS = new EnumMap<>(Direction.class);

    static {
        CORNERS.put(Direction.DOWN, new int[][] {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}});
        CORNERS.put(Direction.UP, new int[][] {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}});
        CORNERS.put(Direction.NORTH, new int[][] {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}});
        CORNERS.put(Direction.SOUTH, new int[][] {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}});
        CORNERS.put(Direction.WEST, new int[][] {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}});
        CORNERS.put(Direction.EAST, new int[][] {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}});
    }

    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private int nextX;
    private int nextY;
    private int rowHeight;
    private final BakedModel missingModel;

    public ModelManager() {
        sprite(MISSING_TEXTURE);
        this.missingModel = bake(JsonParser.parseString(MISSING_JSON).getAsJsonObject());
    }

    /** Forge getModel(ResourceLocation): the missing model if the location was not baked */
    public BakedModel getModel(ResourceLocation location) {
        return models.getOrDefault(location, missingModel);
    }

    /** getMissingModel */
    public BakedModel m_119409_() {
        return missingModel;
    }

    /** Stand-in for the model bakery: loads assets/<ns>/models/<path>.json from the classpath for each location. */
    public void bakeAdditional(Collection<ResourceLocation> locations) {
        for (ResourceLocation location : locations) {
            String file = "assets/" + location.getNamespace() + "/models/" + location.getPath() + ".json";
            try (InputStream in = classLoader().getResourceAsStream(file)) {
                if (in == null) {
                    LOGGER.warn("Unable to load model: '{}' referenced from: {}: not found", file, location);
                    continue;
                }
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                models.put(location, bake(json));
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Unable to bake model: '{}': {}", location, e.toString());
            }
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ModelManager.class.getClassLoader();
    }

    private BakedModel bake(JsonObject json) {
        JsonObject textures = json.has("textures") ? json.getAsJsonObject("textures") : new JsonObject();
        List<BakedQuad> unculled = new ArrayList<>();
        Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
        for (Direction d : Direction.values()) {
            culled.put(d, new ArrayList<>());
        }
        JsonArray elements = json.has("elements") ? json.getAsJsonArray("elements") : new JsonArray();
        for (JsonElement e : elements) {
            JsonObject element = e.getAsJsonObject();
            // Coordinates are read without bounds checks here, while vanilla rejects from or to
            // values outside -16 to 32.
            float[] from = floats(element.getAsJsonArray("from"));
            float[] to = floats(element.getAsJsonArray("to"));
            JsonObject rotation = element.has("rotation") ? element.getAsJsonObject("rotation") : null;
            for (Map.Entry<String, JsonElement> f : element.getAsJsonObject("faces").entrySet()) {
                Direction dir = direction(f.getKey());
                JsonObject face = f.getValue().getAsJsonObject();
                BakedQuad quad = bakeFace(from, to, rotation, dir, face, textures);
                if (face.has("cullface")) {
                    culled.get(direction(face.get("cullface").getAsString())).add(quad);
                } else {
                    unculled.add(quad);
                }
            }
        }
        return new SimpleModel(unculled, culled);
    }

    private BakedQuad bakeFace(float[] from, float[] to, JsonObject rotation, Direction dir, JsonObject face, JsonObject textures) {
        TextureAtlasSprite sprite = sprite(resolveTexture(face.get("texture").getAsString(), textures));
        float[] uv = face.has("uv") ? floats(face.getAsJsonArray("uv")) : defaultUv(from, to, dir);
        // A face rotation that is not a multiple of 90 is truncated by this integer division,
        // while vanilla throws for anything but 0, 90, 180 or 270.
        int uvShift = face.has("rotation") ? face.get("rotation").getAsInt() / 90 : 0;
        int tintIndex = face.has("tintindex") ? face.get("tintindex").getAsInt() : -1;

        Quaternionf rot = new Quaternionf();
        Vector3f origin = new Vector3f();
        Vector3f scale = new Vector3f(1.0F, 1.0F, 1.0F);
        if (rotation != null) {
            float[] o = floats(rotation.getAsJsonArray("origin"));
            origin.set(o[0] / 16.0F, o[1] / 16.0F, o[2] / 16.0F);
            float angle = (float) Math.toRadians(rotation.get("angle").getAsFloat());
            String axis = rotation.get("axis").getAsString();
            // Any axis name other than x or y is taken as z, and any angle is accepted, whereas
            // vanilla rejects unknown axes and angles other than -45, -22.5, 0, 22.5 and 45.
            Vector3f axisVec = switch (axis) {
                case "x" -> new Vector3f(1, 0, 0);
                case "y" -> new Vector3f(0, 1, 0);
                default -> new Vector3f(0, 0, 1);
            };
            rot.rotationAxis(angle, axisVec);
            if (rotation.has("rescale") && rotation.get("rescale").getAsBoolean()) {
                float k = (float) (1.0 / Math.cos(angle)) - 1.0F;
                scale.set(1.0F, 1.0F, 1.0F).add(new Vector3f(1, 1, 1).sub(axisVec).mul(k));
            }
        }

        Vector3f normal = rot.transform(new Vector3f(dir.m_122429_(), dir.m_122430_(), dir.m_122431_()));
        int packedNormal = (byte) Math.round(normal.x * 127.0F) & 0xFF
                | ((byte) Math.round(normal.y * 127.0F) & 0xFF) << 8
                | ((byte) Math.round(normal.z * 127.0F) & 0xFF) << 16;
        int[] data = new int[32];
        int[][] corners = CORNERS.get(dir);
        for (int i = 0; i < 4; i++) {
            Vector3f pos = new Vector3f(
                    (corners[i][0] == 0 ? from[0] : to[0]) / 16.0F,
                    (corners[i][1] == 0 ? from[1] : to[1]) / 16.0F,
                    (corners[i][2] == 0 ? from[2] : to[2]) / 16.0F);
            rot.transform(pos.sub(origin)).mul(scale).add(origin);
            int k = (i + uvShift) % 4;
            float u = uv[k == 0 || k == 1 ? 0 : 2];
            float v = uv[k == 0 || k == 3 ? 1 : 3];
            int o = i * 8;
            data[o] = Float.floatToRawIntBits(pos.x);
            data[o + 1] = Float.floatToRawIntBits(pos.y);
            data[o + 2] = Float.floatToRawIntBits(pos.z);
            data[o + 3] = 0xFFFFFFFF;
            data[o + 4] = Float.floatToRawIntBits(sprite.atlasU(u));
            data[o + 5] = Float.floatToRawIntBits(sprite.atlasV(v));
            data[o + 6] = 0;
            data[o + 7] = packedNormal;
        }
        return new BakedQuad(data, tintIndex, dir, sprite);
    }

    // Face UVs when "uv" is absent, from the element's position (vanilla BlockElement.uvsByFace).
    private static float[] defaultUv(float[] f, float[] t, Direction dir) {
        return switch (dir) {
            case DOWN -> new float[] {f[0], 16 - t[2], t[0], 16 - f[2]};
            case UP -> new float[] {f[0], f[2], t[0], t[2]};
            case NORTH -> new float[] {16 - t[0], 16 - t[1], 16 - f[0], 16 - f[1]};
            case SOUTH -> new float[] {f[0], 16 - t[1], t[0], 16 - f[1]};
            case WEST -> new float[] {f[2], 16 - t[1], t[2], 16 - f[1]};
            case EAST -> new float[] {16 - t[2], 16 - t[1], 16 - f[2], 16 - f[1]};
        };
    }

    private static ResourceLocation resolveTexture(String ref, JsonObject textures) {
        String name = ref;
        for (int depth = 0; name.startsWith("#") && depth < 16; depth++) {
            JsonElement next = textures.get(name.substring(1));
            if (next == null) {
                return MISSING_TEXTURE;
            }
            name = next.getAsString();
        }
        return name.startsWith("#") ? MISSING_TEXTURE : new ResourceLocation(name);
    }

    // Places a texture in the atlas (shelf packing) at its PNG size, 16x16 if the PNG is not on the classpath.
    private TextureAtlasSprite sprite(ResourceLocation texture) {
        TextureAtlasSprite known = sprites.get(texture);
        if (known != null) {
            return known;
        }
        // A texture whose PNG is absent still gets its own blank 16x16 slot here, whereas vanilla
        // stitching leaves it out and models fall back to the missing sprite.
        int w = 16;
        int h = 16;
        String file = "assets/" + texture.getNamespace() + "/textures/" + texture.getPath() + ".png";
        try (InputStream in = classLoader().getResourceAsStream(file)) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image != null) {
                w = image.getWidth();
                h = image.getHeight();
            }
        } catch (IOException e) {
            LOGGER.warn("Unable to read texture {}: {}", file, e.toString());
        }
        if (nextX + w > ATLAS_SIZE) {
            nextX = 0;
            nextY += rowHeight;
            rowHeight = 0;
        }
        if (nextY + h > ATLAS_SIZE) {
            throw new IllegalStateException("Block atlas full, cannot place " + texture);
        }
        TextureAtlasSprite sprite = new TextureAtlasSprite(texture, nextX, nextY, w, h, ATLAS_SIZE, ATLAS_SIZE);
        nextX += w;
        rowHeight = Math.max(rowHeight, h);
        sprites.put(texture, sprite);
        return sprite;
    }

    private static Direction direction(String name) {
        for (Direction d : Direction.values()) {
            if (d.m_122433_().equals(name)) {
                return d;
            }
        }
        throw new IllegalArgumentException("Unknown direction: " + name);
    }

    private static float[] floats(JsonArray array) {
        float[] result = new float[array.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.get(i).getAsFloat();
        }
        return result;
    }

    /** Baked quads: unculled faces plus faces per cullface side, in JSON order (vanilla SimpleBakedModel). */
    private static final class SimpleModel implements BakedModel {
        private final List<BakedQuad> unculled;
        private final Map<Direction, List<BakedQuad>> culled;

        SimpleModel(List<BakedQuad> unculled, Map<Direction, List<BakedQuad>> culled) {
            this.unculled = Collections.unmodifiableList(unculled);
            this.culled = culled;
        }

        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
            return side == null ? unculled : Collections.unmodifiableList(culled.get(side));
        }
    }
}
