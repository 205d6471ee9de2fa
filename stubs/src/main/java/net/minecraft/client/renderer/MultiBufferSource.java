// Stand-in for Minecraft 1.20.1 (MultiBufferSource): not the real game; only what the mod needs.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);

    /** Stand-in recorder: keeps what was drawn (vertices per render type, texts, items) for {@link #report()}. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();
        private final List<String> texts = new ArrayList<>();
        private final List<String> items = new ArrayList<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            // Each render type keeps one recorder for the life of this object, and there is no
            // endBatch, so nothing is ever drawn or cleared as the game's BufferSource would.
            return buffers.computeIfAbsent(renderType, t -> new Recorder());
        }

        /** Records text drawn at matrix * (x, y, 0) (called by Font.drawInBatch). */
        public void text(String text, float x, float y, int color, Font.DisplayMode mode, int backgroundColor, Matrix4f matrix) {
            Vector3f p = matrix.transformPosition(new Vector3f(x, y, 0.0F));
            texts.add(String.format(Locale.ROOT, "text \"%s\" colour %08x %s background %08x at %s",
                    text, color, mode, backgroundColor, point(p)));
        }

        /** Records an item drawn at the origin of the matrix (called by ItemRenderer.renderStatic). */
        public void item(ItemStack stack, ItemDisplayContext context, Matrix4f matrix) {
            Vector3f p = matrix.transformPosition(new Vector3f());
            items.add(String.format(Locale.ROOT, "item %s x%d %s at %s",
                    ForgeRegistries.ITEMS.getKey(stack.m_41720_()), stack.m_41613_(), context, point(p)));
        }

        /** Readable lines: per render type vertex count, position bounds, uv range, colours, the first vertex; then texts, then items. */
        public String report() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<RenderType, Recorder> e : buffers.entrySet()) {
                Recorder r = e.getValue();
                if (r.count == 0) {
                    continue;
                }
                sb.append(String.format(Locale.ROOT, "render %s: %d vertices, x %s..%s, y %s..%s, z %s..%s, u %s..%s, v %s..%s, colours %s, first %s uv (%s, %s)%n",
                        e.getKey(), r.count, num(r.min[0]), num(r.max[0]), num(r.min[1]), num(r.max[1]),
                        num(r.min[2]), num(r.max[2]), num(r.min[3]), num(r.max[3]), num(r.min[4]), num(r.max[4]),
                        String.join(" ", r.colours), point(new Vector3f(r.first)), num(r.first[3]), num(r.first[4])));
            }
            texts.forEach(t -> sb.append(t).append(System.lineSeparator()));
            items.forEach(t -> sb.append(t).append(System.lineSeparator()));
            return sb.toString();
        }

        private static String point(Vector3f p) {
            return "(" + num(p.x) + ", " + num(p.y) + ", " + num(p.z) + ")";
        }

        private static String num(float f) {
            String s = String.format(Locale.ROOT, "%.3f", f);
            return s.equals("-0.000") ? "0.000" : s;
        }

        /** Builds vertices like a BufferBuilder and keeps their bounds (x, y, z, u, v) and colours. */
        private static final class Recorder implements VertexConsumer {
            final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
            final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            final Set<String> colours = new LinkedHashSet<>();
            final float[] current = new float[5];
            final float[] first = new float[5];
            int colour = -1;
            int count;
            boolean building;

            @Override
            public VertexConsumer vertex(double x, double y, double z) {
                if (building) {
                    throw new IllegalStateException("Not filled all elements of the vertex");
                }
                building = true;
                current[0] = (float) x;
                current[1] = (float) y;
                current[2] = (float) z;
                current[3] = 0.0F;
                current[4] = 0.0F;
                colour = -1;
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                colour = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v) {
                current[3] = u;
                current[4] = v;
                return this;
            }

            /**
             * Overlay, light and normal values are dropped here, while the game's BufferBuilder
             * writes them into the vertex; only position, colour and uv reach the report.
             */
            @Override
            public VertexConsumer overlayCoords(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer uv2(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer normal(float x, float y, float z) {
                return this;
            }

            @Override
            public void m_5752_() {
                if (!building) {
                    throw new IllegalStateException("endVertex without vertex");
                }
                building = false;
                if (count++ == 0) {
                    System.arraycopy(current, 0, first, 0, 5);
                }
                for (int i = 0; i < 5; i++) {
                    min[i] = Math.min(min[i], current[i]);
                    max[i] = Math.max(max[i], current[i]);
                }
                colours.add(String.format("%08x", colour));
            }
        }
    }
}
