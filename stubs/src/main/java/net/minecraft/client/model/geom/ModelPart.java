// Stand-in for Minecraft 1.20.1 (ModelPart): not the real game; only what the mod needs.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    /** xRot (radians) */
    public float f_104203_;
    /** yRot (radians) */
    public float f_104204_;
    /** zRot (radians) */
    public float f_104205_;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** render(PoseStack, VertexConsumer, int light, int overlay): white, opaque */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        PoseStack.Pose pose = poseStack.m_85850_();
        for (Cube cube : cubes) {
            cube.compile(pose.m_252922_(), pose.m_252943_(), consumer, packedLight, packedOverlay);
        }
        for (ModelPart child : children.values()) {
            child.m_104301_(poseStack, consumer, packedLight, packedOverlay);
        }
        poseStack.m_85849_();
    }

    /** A box of six textured faces, built like vanilla ModelPart.Cube (positions in pixels). */
    public static final class Cube {
        private final float[][] positions = new float[24][];
        private final float[][] uvs = new float[24][];
        private final float[][] normals = new float[6][];

        /**
         * Takes no inflation (CubeDeformation) and no mirror flag, so every box is built at its
         * exact size and unmirrored, whereas the vanilla Cube accepts both and a mirrored cube
         * flips its faces and UVs.
         */
        public Cube(int texU, int texV, float minX, float minY, float minZ, float dimX, float dimY, float dimZ,
                    float texWidth, float texHeight) {
            float maxX = minX + dimX;
            float maxY = minY + dimY;
            float maxZ = minZ + dimZ;
            float[] v7 = {minX, minY, minZ};
            float[] v0 = {maxX, minY, minZ};
            float[] v1 = {maxX, maxY, minZ};
            float[] v2 = {minX, maxY, minZ};
            float[] v3 = {minX, minY, maxZ};
            float[] v4 = {maxX, minY, maxZ};
            float[] v5 = {maxX, maxY, maxZ};
            float[] v6 = {minX, maxY, maxZ};
            float u0 = texU;
            float u1 = texU + dimZ;
            float u2 = texU + dimZ + dimX;
            float u3 = texU + dimZ + dimX + dimX;
            float u4 = texU + dimZ + dimX + dimZ;
            float u5 = texU + dimZ + dimX + dimZ + dimX;
            float w0 = texV;
            float w1 = texV + dimZ;
            float w2 = texV + dimZ + dimY;
            polygon(0, new float[][] {v4, v3, v7, v0}, u1, w0, u2, w1, texWidth, texHeight, 0, -1, 0);
            polygon(1, new float[][] {v1, v2, v6, v5}, u2, w1, u3, w0, texWidth, texHeight, 0, 1, 0);
            polygon(2, new float[][] {v7, v3, v6, v2}, u0, w1, u1, w2, texWidth, texHeight, -1, 0, 0);
            polygon(3, new float[][] {v0, v7, v2, v1}, u1, w1, u2, w2, texWidth, texHeight, 0, 0, -1);
            polygon(4, new float[][] {v4, v0, v1, v5}, u2, w1, u4, w2, texWidth, texHeight, 1, 0, 0);
            polygon(5, new float[][] {v3, v4, v5, v6}, u4, w1, u5, w2, texWidth, texHeight, 0, 0, 1);
        }

        private void polygon(int index, float[][] vertices, float uA, float vA, float uB, float vB,
                             float texWidth, float texHeight, float nx, float ny, float nz) {
            float[][] faceUv = {{uB, vA}, {uA, vA}, {uA, vB}, {uB, vB}};
            for (int i = 0; i < 4; i++) {
                positions[index * 4 + i] = vertices[i];
                uvs[index * 4 + i] = new float[] {faceUv[i][0] / texWidth, faceUv[i][1] / texHeight};
            }
            normals[index] = new float[] {nx, ny, nz};
        }

        void compile(Matrix4f pose, Matrix3f normalMatrix, VertexConsumer consumer, int packedLight, int packedOverlay) {
            for (int face = 0; face < 6; face++) {
                Vector3f n = normalMatrix.transform(new Vector3f(normals[face]));
                for (int i = face * 4; i < face * 4 + 4; i++) {
                    float[] p = positions[i];
                    Vector4f pos = pose.transform(new Vector4f(p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F, 1.0F));
                    // The colour is always opaque white in this stub, which has no render overload
                    // taking red, green, blue and alpha as vanilla ModelPart does.
                    consumer.vertex(pos.x(), pos.y(), pos.z())
                            .m_6122_(255, 255, 255, 255)
                            .m_7421_(uvs[i][0], uvs[i][1])
                            .m_86008_(packedOverlay)
                            .m_85969_(packedLight)
                            .normal(n.x(), n.y(), n.z())
                            .m_5752_();
                }
            }
        }
    }
}
