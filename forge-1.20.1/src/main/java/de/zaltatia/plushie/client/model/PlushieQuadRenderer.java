/*
 * Writes a small figure into a VertexConsumer as textured quads: one axis-aligned box each for a
 * head, a body, two arms and two legs, with coordinates in sixteenths of a unit and UVs on a 64 by
 * 64 texture. renderBody is the only public entry. It reads the matrices from the PoseStack and
 * draws the head and body with them, then passes the stack to each limb method in turn. Each limb
 * method brackets its own pose calls between m_85836_ and m_85849_ before reading the matrices.
 * Every box is drawn as six faces through renderQuad, and each face is four vertex calls that
 * share one normal, light and overlay value.
 */
package de.zaltatia.plushie.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Only static methods and constants; no buffer, stack or matrix is kept between calls.
 */
public class PlushieQuadRenderer {
    /**
     * TEX_WIDTH and TEX_HEIGHT are equal, so uvX and uvY give the same result for the same unit;
     * changing only one would stretch every face along that texture axis.
     */
    private static final float TEX_WIDTH = 64.0f;
    private static final float TEX_HEIGHT = 64.0f;
    /**
     * Each UV unit spans four texels, so unit 16 gives 16 * 4 = 64 and lands exactly on 1.0; any
     * unit above 16 would point past the texture's edge.
     */
    private static final float UV_SCALE = 4.0f;

    /**
     * The caller sets up the pose stack so the model's 0..1 box sits where it should be drawn;
     * packedLight and packedOverlay reach every vertex unchanged.
     */
    public static void renderBody(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        // The head and body are drawn with these two matrices, which are read once here before any
        // limb method makes its pose calls on the stack.
        Matrix4f poseMatrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        renderHead(poseMatrix, normalMatrix, buffer, packedLight, packedOverlay);
        renderBodyPart(poseMatrix, normalMatrix, buffer, packedLight, packedOverlay);
        // The limbs receive the stack itself rather than matrices because each one makes its own
        // pose calls on it between m_85836_ and m_85849_; the head and body are drawn first, so
        // the limb calls play no part in them.
        renderRightArm(poseStack, buffer, packedLight, packedOverlay);
        renderLeftArm(poseStack, buffer, packedLight, packedOverlay);
        renderLeftLeg(poseStack, buffer, packedLight, packedOverlay);
        renderRightLeg(poseStack, buffer, packedLight, packedOverlay);
    }

    private static void renderHead(
        Matrix4f poseMatrix,
        Matrix3f normalMatrix,
        VertexConsumer buffer,
        int packedLight,
        int packedOverlay
    ) {
        // The head box is 6 by 6 by 6 sixteenths (x 5..11, y 7..13, z 6..12); its bottom at 7/16
        // equals the body's top, so the head sits on the body.
        float minX = 5.0f / 16.0f;
        float minY = 7.0f / 16.0f;
        float minZ = 6.0f / 16.0f;

        float maxX = 11.0f / 16.0f;
        float maxY = 13.0f / 16.0f;
        float maxZ = 12.0f / 16.0f;

        // Every part lists its faces in the same order, given by the normals: -Z, +X, +Z, -X, +Y,
        // -Y. The corners run around the face, so each consecutive pair shares an edge. Here the
        // first vertex gets uvX(2) = 8/64 = 0.125 and uvY(4) = 16/64 = 0.25, so this face takes
        // the 2..4 by 2..4 unit patch, which is 8 by 8 texels.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, minZ,
            minX, minY, minZ,
            minX, maxY, minZ,
            maxX, maxY, minZ,
            0.0f, 0.0f, -1.0f,
            uvX(2), uvY(4),
            uvX(4), uvY(4),
            uvX(4), uvY(2),
            uvX(2), uvY(2)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, maxZ,
            maxX, minY, minZ,
            maxX, maxY, minZ,
            maxX, maxY, maxZ,
            1.0f, 0.0f, 0.0f,
            uvX(0), uvY(4),
            uvX(2), uvY(4),
            uvX(2), uvY(2),
            uvX(0), uvY(2)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            maxX, minY, maxZ,
            maxX, maxY, maxZ,
            minX, maxY, maxZ,
            0.0f, 0.0f, 1.0f,
            uvX(6), uvY(4),
            uvX(8), uvY(4),
            uvX(8), uvY(2),
            uvX(6), uvY(2)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, minZ,
            minX, minY, maxZ,
            minX, maxY, maxZ,
            minX, maxY, minZ,
            -1.0f, 0.0f, 0.0f,
            uvX(4), uvY(4),
            uvX(6), uvY(4),
            uvX(6), uvY(2),
            uvX(4), uvY(2)
        );

        // The top face takes its UVs from the 0..2 row above the side patches, with v running from
        // 0 at the minZ edge to 2 at the maxZ edge.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, maxY, minZ,
            minX, maxY, maxZ,
            maxX, maxY, maxZ,
            maxX, maxY, minZ,
            0.0f, 1.0f, 0.0f,
            uvX(2), uvY(0),
            uvX(4), uvY(0),
            uvX(4), uvY(2),
            uvX(2), uvY(2)
        );

        // The bottom face uses the patch next to the top one (u 4..6 instead of 2..4), and it
        // lists v from 2 down to 0, the reverse of the top face's order.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            minX, minY, minZ,
            maxX, minY, minZ,
            maxX, minY, maxZ,
            0.0f, -1.0f, 0.0f,
            uvX(4), uvY(2),
            uvX(6), uvY(2),
            uvX(6), uvY(0),
            uvX(4), uvY(0)
        );
    }

    private static void renderBodyPart(
        Matrix4f poseMatrix,
        Matrix3f normalMatrix,
        VertexConsumer buffer,
        int packedLight,
        int packedOverlay
    ) {
        // The body box is 4 by 5 by 2 sixteenths. Its x range 6..10 meets the arm boxes at 6 and
        // 10, its top at 7 meets the head, and its bottom at 2 meets the leg tops.
        float minX = 6.0f / 16.0f;
        float minY = 2.0f / 16.0f;
        float minZ = 8.0f / 16.0f;

        float maxX = 10.0f / 16.0f;
        float maxY = 7.0f / 16.0f;
        float maxZ = 10.0f / 16.0f;

        // Front patch: u 5..7 and v 5..8, so for example uvX(5) = 20/64 = 0.3125 and uvY(8) =
        // 32/64 = 0.5.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, minZ,
            minX, minY, minZ,
            minX, maxY, minZ,
            maxX, maxY, minZ,
            0.0f, 0.0f, -1.0f,
            uvX(5), uvY(8),
            uvX(7), uvY(8),
            uvX(7), uvY(5),
            uvX(5), uvY(5)
        );

        // The side faces get patches only one unit wide because the body is 2/16 deep but 4/16
        // wide, keeping texels per unit the same as on the front.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, maxZ,
            maxX, minY, minZ,
            maxX, maxY, minZ,
            maxX, maxY, maxZ,
            1.0f, 0.0f, 0.0f,
            uvX(4), uvY(8),
            uvX(5), uvY(8),
            uvX(5), uvY(5),
            uvX(4), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            maxX, minY, maxZ,
            maxX, maxY, maxZ,
            minX, maxY, maxZ,
            0.0f, 0.0f, 1.0f,
            uvX(8), uvY(8),
            uvX(10), uvY(8),
            uvX(10), uvY(5),
            uvX(8), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, minZ,
            minX, minY, maxZ,
            minX, maxY, maxZ,
            minX, maxY, minZ,
            -1.0f, 0.0f, 0.0f,
            uvX(7), uvY(8),
            uvX(8), uvY(8),
            uvX(8), uvY(5),
            uvX(7), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, maxY, minZ,
            minX, maxY, maxZ,
            maxX, maxY, maxZ,
            maxX, maxY, minZ,
            0.0f, 1.0f, 0.0f,
            uvX(5), uvY(4),
            uvX(7), uvY(4),
            uvX(7), uvY(5),
            uvX(5), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            minX, minY, minZ,
            maxX, minY, minZ,
            maxX, minY, maxZ,
            0.0f, -1.0f, 0.0f,
            uvX(7), uvY(5),
            uvX(9), uvY(5),
            uvX(9), uvY(4),
            uvX(7), uvY(4)
        );
    }

    private static void renderRightArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // The point passed here, and again negated two lines down, is the arm box's centre: x
        // (10+12)/2 = 11, y (2.25+7.25)/2 = 4.75, z (8+10)/2 = 9, all in sixteenths. The call
        // between the two uses Axis.f_252403_ with 22.5, where renderLeftArm uses -22.5.
        poseStack.m_252880_(11.0f / 16.0f, 4.75f / 16.0f, 9.0f / 16.0f);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(22.5f));
        poseStack.m_252880_(-11.0f / 16.0f, -4.75f / 16.0f, -9.0f / 16.0f);

        // The matrices must be read after the three pose calls, because this method draws only
        // with the matrices it reads here.
        Matrix4f poseMatrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        // The arm box is 2 by 5 by 2 sixteenths and shares the body's z range 8..10; its y range
        // 2.25..7.25 sits a quarter unit above the body's 2..7.
        float minX = 10.0f / 16.0f;
        float minY = 2.25f / 16.0f;
        float minZ = 8.0f / 16.0f;

        float maxX = 12.0f / 16.0f;
        float maxY = 7.25f / 16.0f;
        float maxZ = 10.0f / 16.0f;

        // The arm's front and back patches are one unit wide and three tall (v 5..8), the same
        // texel density as the body.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, minZ,
            minX, minY, minZ,
            minX, maxY, minZ,
            maxX, maxY, minZ,
            0.0f, 0.0f, -1.0f,
            uvX(11), uvY(8),
            uvX(12), uvY(8),
            uvX(12), uvY(5),
            uvX(11), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, maxZ,
            maxX, minY, minZ,
            maxX, maxY, minZ,
            maxX, maxY, maxZ,
            1.0f, 0.0f, 0.0f,
            uvX(10), uvY(8),
            uvX(11), uvY(8),
            uvX(11), uvY(5),
            uvX(10), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            maxX, minY, maxZ,
            maxX, maxY, maxZ,
            minX, maxY, maxZ,
            0.0f, 0.0f, 1.0f,
            uvX(13), uvY(8),
            uvX(14), uvY(8),
            uvX(14), uvY(5),
            uvX(13), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, minZ,
            minX, minY, maxZ,
            minX, maxY, maxZ,
            minX, maxY, minZ,
            -1.0f, 0.0f, 0.0f,
            uvX(12), uvY(8),
            uvX(13), uvY(8),
            uvX(13), uvY(5),
            uvX(12), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, maxY, minZ,
            minX, maxY, maxZ,
            maxX, maxY, maxZ,
            maxX, maxY, minZ,
            0.0f, 1.0f, 0.0f,
            uvX(11), uvY(4),
            uvX(12), uvY(4),
            uvX(12), uvY(5),
            uvX(11), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            minX, minY, minZ,
            maxX, minY, minZ,
            maxX, minY, maxZ,
            0.0f, -1.0f, 0.0f,
            uvX(12), uvY(5),
            uvX(13), uvY(5),
            uvX(13), uvY(4),
            uvX(12), uvY(4)
        );

        // This call pairs with m_85836_ at the top of the method. renderBody calls all four limb
        // methods one after another on the same stack, and every one of them keeps this pairing.
        poseStack.m_85849_();
    }

    private static void renderLeftArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // Mirror of renderRightArm about x = 8/16: 16 - 11 = 5 for the pivot, and the box 10..12
        // becomes 16 - 12 = 4 to 16 - 10 = 6. The pivot is again the box centre.
        poseStack.m_252880_(5.0f / 16.0f, 4.75f / 16.0f, 9.0f / 16.0f);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-22.5f));
        poseStack.m_252880_(-5.0f / 16.0f, -4.75f / 16.0f, -9.0f / 16.0f);

        Matrix4f poseMatrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        float minX = 4.0f / 16.0f;
        float minY = 2.25f / 16.0f;
        float minZ = 8.0f / 16.0f;

        float maxX = 6.0f / 16.0f;
        float maxY = 7.25f / 16.0f;
        float maxZ = 10.0f / 16.0f;

        // The left arm's patches sit in rows 12..16 and columns 8..12; uvY(16) = 64/64 = 1.0, so
        // the side faces reach the texture's bottom edge.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, minZ,
            minX, minY, minZ,
            minX, maxY, minZ,
            maxX, maxY, minZ,
            0.0f, 0.0f, -1.0f,
            uvX(9), uvY(16),
            uvX(10), uvY(16),
            uvX(10), uvY(13),
            uvX(9), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, maxZ,
            maxX, minY, minZ,
            maxX, maxY, minZ,
            maxX, maxY, maxZ,
            1.0f, 0.0f, 0.0f,
            uvX(8), uvY(16),
            uvX(9), uvY(16),
            uvX(9), uvY(13),
            uvX(8), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            maxX, minY, maxZ,
            maxX, maxY, maxZ,
            minX, maxY, maxZ,
            0.0f, 0.0f, 1.0f,
            uvX(11), uvY(16),
            uvX(12), uvY(16),
            uvX(12), uvY(13),
            uvX(11), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, minZ,
            minX, minY, maxZ,
            minX, maxY, maxZ,
            minX, maxY, minZ,
            -1.0f, 0.0f, 0.0f,
            uvX(10), uvY(16),
            uvX(11), uvY(16),
            uvX(11), uvY(13),
            uvX(10), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, maxY, minZ,
            minX, maxY, maxZ,
            maxX, maxY, maxZ,
            maxX, maxY, minZ,
            0.0f, 1.0f, 0.0f,
            uvX(9), uvY(12),
            uvX(10), uvY(12),
            uvX(10), uvY(13),
            uvX(9), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            minX, minY, minZ,
            maxX, minY, minZ,
            maxX, minY, maxZ,
            0.0f, -1.0f, 0.0f,
            uvX(10), uvY(13),
            uvX(11), uvY(13),
            uvX(11), uvY(12),
            uvX(10), uvY(12)
        );

        poseStack.m_85849_();
    }

    private static void renderLeftLeg(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // The pivot is the leg box's centre in x ((5.25+7.25)/2 = 6.25) and in y ((0+2)/2 = 1). In
        // z it is 7.25, which is 2.25/16 past minZ, not the box centre of 7.375. The legs use
        // Axis.f_252436_ rather than the arms' Axis.f_252403_.
        poseStack.m_252880_(6.25f / 16.0f, 1.0f / 16.0f, 7.25f / 16.0f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(22.5f));
        poseStack.m_252880_(-6.25f / 16.0f, -1.0f / 16.0f, -7.25f / 16.0f);

        Matrix4f poseMatrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        // The leg box is 2 by 2 by 4.75 sixteenths. It runs from y 0 up to the body's bottom at
        // 2/16, and in z from 5 to 9.75, which reaches 3/16 further toward -Z than the body's minZ
        // of 8.
        float minX = 5.25f / 16.0f;
        float minY = 0.0f;
        float minZ = 5.0f / 16.0f;

        float maxX = 7.25f / 16.0f;
        float maxY = 2.0f / 16.0f;
        float maxZ = 9.75f / 16.0f;

        // The leg's front and back faces are 2 by 2 and get 1 by 1 unit patches. Its four long
        // faces (2 by 4.75) get 1 by 3 unit patches in rows 13..16.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, minZ,
            minX, minY, minZ,
            minX, maxY, minZ,
            maxX, maxY, minZ,
            0.0f, 0.0f, -1.0f,
            uvX(5), uvY(13),
            uvX(6), uvY(13),
            uvX(6), uvY(12),
            uvX(5), uvY(12)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, maxZ,
            maxX, minY, minZ,
            maxX, maxY, minZ,
            maxX, maxY, maxZ,
            1.0f, 0.0f, 0.0f,
            uvX(4), uvY(16),
            uvX(5), uvY(16),
            uvX(5), uvY(13),
            uvX(4), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            maxX, minY, maxZ,
            maxX, maxY, maxZ,
            minX, maxY, maxZ,
            0.0f, 0.0f, 1.0f,
            uvX(6), uvY(13),
            uvX(7), uvY(13),
            uvX(7), uvY(12),
            uvX(6), uvY(12)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, minZ,
            minX, minY, maxZ,
            minX, maxY, maxZ,
            minX, maxY, minZ,
            -1.0f, 0.0f, 0.0f,
            uvX(6), uvY(16),
            uvX(7), uvY(16),
            uvX(7), uvY(13),
            uvX(6), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, maxY, minZ,
            minX, maxY, maxZ,
            maxX, maxY, maxZ,
            maxX, maxY, minZ,
            0.0f, 1.0f, 0.0f,
            uvX(5), uvY(16),
            uvX(6), uvY(16),
            uvX(6), uvY(13),
            uvX(5), uvY(13)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            minX, minY, minZ,
            maxX, minY, minZ,
            maxX, minY, maxZ,
            0.0f, -1.0f, 0.0f,
            uvX(7), uvY(16),
            uvX(8), uvY(16),
            uvX(8), uvY(13),
            uvX(7), uvY(13)
        );

        poseStack.m_85849_();
    }

    private static void renderRightLeg(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // Mirror of renderLeftLeg about x = 8/16: the pivot is 16 - 6.25 = 9.75, and the box
        // 5.25..7.25 becomes 16 - 7.25 = 8.75 to 16 - 5.25 = 10.75. The rotation uses the opposite
        // sign.
        poseStack.m_252880_(9.75f / 16.0f, 1.0f / 16.0f, 7.25f / 16.0f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-22.5f));
        poseStack.m_252880_(-9.75f / 16.0f, -1.0f / 16.0f, -7.25f / 16.0f);

        Matrix4f poseMatrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        float minX = 8.75f / 16.0f;
        float minY = 0.0f;
        float minZ = 5.0f / 16.0f;

        float maxX = 10.75f / 16.0f;
        float maxY = 2.0f / 16.0f;
        float maxZ = 9.75f / 16.0f;

        // The right leg's patches lie in the texture's left columns (u 0..4, v 4..8), beside the
        // head's 0..8 by 0..4 block.
        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, minZ,
            minX, minY, minZ,
            minX, maxY, minZ,
            maxX, maxY, minZ,
            0.0f, 0.0f, -1.0f,
            uvX(1), uvY(5),
            uvX(2), uvY(5),
            uvX(2), uvY(4),
            uvX(1), uvY(4)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            maxX, minY, maxZ,
            maxX, minY, minZ,
            maxX, maxY, minZ,
            maxX, maxY, maxZ,
            1.0f, 0.0f, 0.0f,
            uvX(0), uvY(8),
            uvX(1), uvY(8),
            uvX(1), uvY(5),
            uvX(0), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            maxX, minY, maxZ,
            maxX, maxY, maxZ,
            minX, maxY, maxZ,
            0.0f, 0.0f, 1.0f,
            uvX(2), uvY(5),
            uvX(3), uvY(5),
            uvX(3), uvY(4),
            uvX(2), uvY(4)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, minZ,
            minX, minY, maxZ,
            minX, maxY, maxZ,
            minX, maxY, minZ,
            -1.0f, 0.0f, 0.0f,
            uvX(2), uvY(8),
            uvX(3), uvY(8),
            uvX(3), uvY(5),
            uvX(2), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, maxY, minZ,
            minX, maxY, maxZ,
            maxX, maxY, maxZ,
            maxX, maxY, minZ,
            0.0f, 1.0f, 0.0f,
            uvX(1), uvY(8),
            uvX(2), uvY(8),
            uvX(2), uvY(5),
            uvX(1), uvY(5)
        );

        renderQuad(
            poseMatrix, normalMatrix, buffer, packedLight, packedOverlay,
            minX, minY, maxZ,
            minX, minY, minZ,
            maxX, minY, minZ,
            maxX, minY, maxZ,
            0.0f, -1.0f, 0.0f,
            uvX(3), uvY(8),
            uvX(4), uvY(8),
            uvX(4), uvY(5),
            uvX(3), uvY(5)
        );

        poseStack.m_85849_();
    }

    // Converts a Blockbench UV unit to a normalized texture coordinate.
    private static float uvX(float blockbenchU) {
        // The unit is scaled to texels and then divided by the width, so for example unit 6 gives
        // 6 * 4 = 24 texels and 24 / 64 = 0.375. Callers pass units from 0 to 16, which covers 0.0
        // to 1.0.
        return (blockbenchU * UV_SCALE) / TEX_WIDTH;
    }

    private static float uvY(float blockbenchV) {
        // Same formula on the vertical axis; unit 13 gives 13 * 4 = 52 and 52 / 64 = 0.8125.
        return (blockbenchV * UV_SCALE) / TEX_HEIGHT;
    }

    /**
     * Emits the four corners in the order given, each with its matching UV pair. The face normal,
     * light and overlay are the same for all four corners, so each face is lit as one flat
     * surface.
     */
    private static void renderQuad(
        Matrix4f poseMatrix,
        Matrix3f normalMatrix,
        VertexConsumer buffer,
        int packedLight,
        int packedOverlay,
        float x1,
        float y1,
        float z1,
        float x2,
        float y2,
        float z2,
        float x3,
        float y3,
        float z3,
        float x4,
        float y4,
        float z4,
        float nx,
        float ny,
        float nz,
        float u1,
        float v1,
        float u2,
        float v2,
        float u3,
        float v3,
        float u4,
        float v4
    ) {
        // The order of these four calls fixes the corner order in the buffer, so corner k always
        // gets uk and vk; swapping two calls would change which texture corner lands where.
        vertex(buffer, poseMatrix, normalMatrix, x1, y1, z1, u1, v1, nx, ny, nz, packedLight, packedOverlay);
        vertex(buffer, poseMatrix, normalMatrix, x2, y2, z2, u2, v2, nx, ny, nz, packedLight, packedOverlay);
        vertex(buffer, poseMatrix, normalMatrix, x3, y3, z3, u3, v3, nx, ny, nz, packedLight, packedOverlay);
        vertex(buffer, poseMatrix, normalMatrix, x4, y4, z4, u4, v4, nx, ny, nz, packedLight, packedOverlay);
    }

    private static void vertex(
        VertexConsumer buffer,
        Matrix4f poseMatrix,
        Matrix3f normalMatrix,
        float x,
        float y,
        float z,
        float u,
        float v,
        float nx,
        float ny,
        float nz,
        int packedLight,
        int packedOverlay
    ) {
        // Each vertex is the same chain: the position with poseMatrix, four 255 values, u and v,
        // overlay, light, then the face normal with normalMatrix, closed by m_5752_. The normal is
        // given in the model's own axes, and normalMatrix is read from the same stack entry as
        // poseMatrix.
        buffer.m_252986_(poseMatrix, x, y, z)
            .m_6122_(255, 255, 255, 255)
            .m_7421_(u, v)
            .m_86008_(packedOverlay)
            .m_85969_(packedLight)
            .m_252939_(normalMatrix, nx, ny, nz)
            .m_5752_();
    }
}
