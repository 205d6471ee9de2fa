/*
 * Defines a small posable figure mesh and draws it from a PlushiePose. createBodyLayer lays out a
 * head, a body, a wide and a slim pair of arms, two legs and a heart on a 64 by 64 texture. The
 * constructor looks each part up by name in the root built from that layer. renderAll first writes
 * the pose's angles into the parts through applyPose, then draws the head, the body, the arm pair
 * chosen by slim, and the legs. The heart is drawn only through renderHeart.
 */
package de.zaltatia.plushie.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.zaltatia.plushie.block.PlushiePose;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Poseable plushie model using ModelPart hierarchy.
 */
public class PlushieModel {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("sarosplayerplushiemod", "plushie"), "main");

    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightArmSlim;
    private final ModelPart leftArmSlim;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart heart;

    /**
     * Every name looked up here must match a child added to the root in createBodyLayer.
     * heart_main is not looked up because it hangs under heart and is rendered as part of it.
     */
    public PlushieModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightArmSlim = root.m_171324_("right_arm_slim");
        this.leftArmSlim = root.m_171324_("left_arm_slim");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.heart = root.m_171324_("heart");
    }

    /**
     * Arms and legs get rest rotations of ±0.3927 rad (about 22.5°) here. applyPose overwrites
     * every angle of those parts, so it adds the same offsets back; changing one here means
     * changing the matching constant there.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Head
        root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(3, 3)
                        .m_171481_(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F),
                PartPose.m_171419_(0.0F, 17.0F, 0.0F));

        // Body
        root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(20, 18)
                        .m_171481_(-2.0F, 0.0F, -1.0F, 4.0F, 5.0F, 2.0F),
                PartPose.m_171419_(0.0F, 17.0F, 0.0F));

        // Right Arm (wide)
        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(43, 18)
                        .m_171481_(-1.0F, -2.5F, -1.0F, 2.0F, 5.0F, 2.0F),
                PartPose.m_171423_(3.0F, 19.25F, 1.0F, 0.0F, 0.0F, 0.3927F));

        // Left Arm (wide)
        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(35, 50)
                        .m_171481_(-1.0F, -2.5F, -1.0F, 2.0F, 5.0F, 2.0F),
                PartPose.m_171423_(-3.0F, 19.25F, 1.0F, 0.0F, 0.0F, -0.3927F));

        // Right Arm (slim)
        root.m_171599_("right_arm_slim",
                CubeListBuilder.m_171558_().m_171514_(44, 18)
                        .m_171481_(-0.75F, -2.5F, -1.0F, 1.5F, 5.0F, 2.0F),
                PartPose.m_171423_(3.0F, 19.25F, 1.0F, 0.0F, 0.0F, 0.3927F));

        // Left Arm (slim)
        root.m_171599_("left_arm_slim",
                CubeListBuilder.m_171558_().m_171514_(36, 50)
                        .m_171481_(-0.75F, -2.5F, -1.0F, 1.5F, 5.0F, 2.0F),
                PartPose.m_171423_(-3.0F, 19.25F, 1.0F, 0.0F, 0.0F, -0.3927F));

        // Right Leg
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_().m_171514_(0, 15)
                        .m_171481_(-1.0F, -1.0F, -2.25F, 2.0F, 2.0F, 4.75F),
                PartPose.m_171423_(1.75F, 23.0F, -0.75F, 0.0F, -0.3927F, 0.0F));

        // Left Leg
        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_().m_171514_(16, 47)
                        .m_171481_(-1.0F, -1.0F, -2.25F, 2.0F, 2.0F, 4.75F),
                PartPose.m_171423_(-1.75F, 23.0F, -0.75F, 0.0F, 0.3927F, 0.0F));

        // Heart
        var heartPart = root.m_171599_("heart",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 19.0F, -2.5F));

        // The heart part has an empty cube list and only sets the pivot at (0, 19, -2.5). Its
        // visible box is this child, a 3 by 3 by 1 slab centred on that pivot in x and y.
        heartPart.m_171599_("heart_main",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 1.0F),
                PartPose.f_171404_);

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    public void applyPose(PlushiePose pose, boolean slim) {
        // A null pose returns before touching any part, so the parts keep whatever angles the
        // previous call left.
        if (pose == null) return;

        // Pose angles are in degrees. For example, 90 * π / 180 ≈ 1.5708 rad.
        float degToRad = (float) Math.PI / 180.0F;

        head.f_104203_ = pose.getHeadRotation().x * degToRad;
        head.f_104204_ = pose.getHeadRotation().y * degToRad;
        head.f_104205_ = pose.getHeadRotation().z * degToRad;

        body.f_104203_ = pose.getBodyRotation().x * degToRad;
        body.f_104204_ = pose.getBodyRotation().y * degToRad;
        body.f_104205_ = pose.getBodyRotation().z * degToRad;

        // The arm Z angles add the rest tilt, so a pose Z of 0 keeps the layer's slant. A left-arm
        // Z of 45° gives -0.3927 + 0.7854 = 0.3927 rad.
        float leftArmX = pose.getLeftArmRotation().x * degToRad;
        float leftArmY = pose.getLeftArmRotation().y * degToRad;
        float leftArmZ = -0.3927F + pose.getLeftArmRotation().z * degToRad;
        float rightArmX = pose.getRightArmRotation().x * degToRad;
        float rightArmY = pose.getRightArmRotation().y * degToRad;
        float rightArmZ = 0.3927F + pose.getRightArmRotation().z * degToRad;

        leftArm.f_104203_ = leftArmX;
        leftArm.f_104204_ = leftArmY;
        leftArm.f_104205_ = leftArmZ;
        rightArm.f_104203_ = rightArmX;
        rightArm.f_104204_ = rightArmY;
        rightArm.f_104205_ = rightArmZ;

        // Both arm pairs get identical angles whatever slim is, so switching between wide and slim
        // arms draws the same pose.
        leftArmSlim.f_104203_ = leftArmX;
        leftArmSlim.f_104204_ = leftArmY;
        leftArmSlim.f_104205_ = leftArmZ;
        rightArmSlim.f_104203_ = rightArmX;
        rightArmSlim.f_104204_ = rightArmY;
        rightArmSlim.f_104205_ = rightArmZ;

        // Legs carry their rest turn on Y instead, with mirrored signs (left +0.3927, right
        // -0.3927) matching the yaw each leg gets in createBodyLayer.
        leftLeg.f_104203_ = pose.getLeftLegRotation().x * degToRad;
        leftLeg.f_104204_ = 0.3927F + pose.getLeftLegRotation().y * degToRad;
        leftLeg.f_104205_ = pose.getLeftLegRotation().z * degToRad;

        rightLeg.f_104203_ = pose.getRightLegRotation().x * degToRad;
        rightLeg.f_104204_ = -0.3927F + pose.getRightLegRotation().y * degToRad;
        rightLeg.f_104205_ = pose.getRightLegRotation().z * degToRad;
    }

    /**
     * Passes slim as false, so this overload always draws the wide arms.
     */
    public void renderAll(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                         int packedOverlay, boolean hasHeart, PlushiePose pose) {
        renderAll(poseStack, vertexConsumer, packedLight, packedOverlay, hasHeart, pose, false);
    }

    public void renderAll(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                         int packedOverlay, boolean hasHeart, PlushiePose pose, boolean slim) {
        // The pose is applied first because drawing uses the angles currently stored on each part.
        applyPose(pose, slim);

        head.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
        body.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);

        if (slim) {
            rightArmSlim.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
            leftArmSlim.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
        } else {
            rightArm.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
            leftArm.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
        }

        rightLeg.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
        leftLeg.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
    }

    /**
     * applyPose never sets the heart's angles, so the heart always draws at its layer pose. The
     * caller decides whether and when to draw it.
     */
    public void renderHeart(PoseStack poseStack, VertexConsumer vertexConsumer,
                           int packedLight, int packedOverlay) {
        heart.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay);
    }
}
