// Stand-in for Minecraft 1.20.1 (VertexConsumer): not the real game; only what the mod needs.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);

    /** color */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    VertexConsumer overlayCoords(int u, int v);

    VertexConsumer uv2(int u, int v);

    VertexConsumer normal(float x, float y, float z);

    /** endVertex */
    void m_5752_();

    /** overlayCoords(int) */
    default VertexConsumer m_86008_(int packedOverlay) {
        return overlayCoords(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
    }

    /** uv2(int) */
    default VertexConsumer m_85969_(int packedLight) {
        return uv2(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    /** vertex(Matrix4f, float, float, float) */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(v.x(), v.y(), v.z());
    }

    /** normal(Matrix3f, float, float, float) */
    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        Vector3f n = matrix.transform(new Vector3f(x, y, z));
        return normal(n.x(), n.y(), n.z());
    }
}
