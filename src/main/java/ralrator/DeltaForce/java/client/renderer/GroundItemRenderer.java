/*
 * Draws a ground item entity's stack as a flat item model lying on the ground, with a small,
 * fairly strong shadow. The render method pushes an outer pose and returns early for an empty
 * stack. Otherwise it shifts the pose, rotates it 90 degrees about X and pushes an inner pose. It
 * then draws a substitute stack: raw materials show as a fixed item, and the disk array item shows
 * a copy carrying custom model data 1. Both poses are popped before the base renderer runs.
 */
package ralrator.DeltaForce.java.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import ralrator.DeltaForce.java.entity.GroundItemEntity;
import ralrator.DeltaForce.java.item.DeltaForceItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Custom renderer for GroundItemEntity.
 * Renders the carried item lying flat just above the ground.
 */
@OnlyIn(Dist.CLIENT)
public class GroundItemRenderer extends EntityRenderer<GroundItemEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/item/placeholder.png"); // Fallback texture, won't render anyway

    private final ItemEntityRenderer itemEntityRenderer;

    public GroundItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.15F;
        this.shadowStrength = 0.75F;
        this.itemEntityRenderer = new ItemEntityRenderer(context);
    }

    @Override
    public void render(GroundItemEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();

        ItemStack stack = entity.getItem();

        // If stack is empty, don't render item
        if (stack.isEmpty()) {
            // Pop the pose pushed above before returning, so the caller's pose stack stays
            // balanced.
            poseStack.popPose();
            return;
        }
        // The offset is applied before the rotation, so it is measured along the entity's
        // unrotated axes.
        poseStack.translate(0.0, 0.05, -0.125);


        // Rotate to lie flat on the ground
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));

        // A scale of 1 leaves the model at its normal size; change this value to resize it.
        float scale = 1.0F;
        poseStack.scale(scale, scale, scale);

        // Render the item
        Minecraft mc = Minecraft.getInstance();
        ItemRenderer itemRenderer = mc.getItemRenderer();
        poseStack.pushPose();


        ItemStack renderStack = stack;
        if (DeltaForceItems.isRawMaterial(stack)) {
            // A raw material is replaced by a new single TEMP_DF stack, so the stack's own model
            // is never drawn.
            renderStack = new ItemStack(DeltaForceItems.TEMP_DF.get());
        } else if (stack.is(DeltaForceItems.HIGH_SPEED_DISK_ARRAY.get())) {
            // Copy first, so setting the model data does not change the stack the entity holds.
            renderStack = stack.copy();
            renderStack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(1));
        }

        itemRenderer.renderStatic(
            renderStack,
            ItemDisplayContext.GROUND,
            packedLight,
            OverlayTexture.NO_OVERLAY,
            poseStack,
            bufferSource,
            entity.level(),
                0
        );
        poseStack.popPose();
        // This pop matches the outer push, so super.render receives the pose it was given.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(GroundItemEntity entity) {
        return TEXTURE;
    }
}
