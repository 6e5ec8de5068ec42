/*
 * Draws a text box below the screen center on each HUD frame, describing the shop block being
 * aimed at. onHudRender keeps no state: it reads everything again from class_310.method_1551() on
 * every call, then picks one of two line builders by block class and block-entity class. Both
 * builders split the entity's getShopDisplayText into lines, drop any line containing
 * "Transactions:" or "Payments:", and for the owner add the sale count and payment details
 * themselves. renderTooltip then measures the lines and draws the background, border and text.
 */
package lol.dkb.mineCoin.client.hud;

import java.util.ArrayList;
import java.util.List;

import lol.dkb.mineCoin.blocks.CreativeShopBlock;
import lol.dkb.mineCoin.blocks.SimpleShopBlock;
import lol.dkb.mineCoin.blocks.entity.CreativeShopBlockEntity;
import lol.dkb.mineCoin.blocks.entity.EnhancedShopBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public class ShopInfoHud implements HudRenderCallback {
    
    @Override
    public void onHudRender(class_332 drawContext, float tickDelta) {
        class_310 client = class_310.method_1551();

        // If any of the three is null, the frame ends with nothing drawn.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1765 == null) {
            return;
        }

        // Check if player is looking at a block
        if (client.field_1765.method_17783() != class_239.class_240.field_1332) {
            // Only a hit of type field_1332 goes on, which is what lets the cast to class_3965
            // below succeed.
            return;
        }

        class_3965 blockHit = (class_3965) client.field_1765;
        class_2338 pos = blockHit.method_17777();
        class_1937 world = client.field_1687;

        // Check if looking at a shop block
        if (world.method_8320(pos).method_26204() instanceof SimpleShopBlock) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof EnhancedShopBlockEntity shopEntity) {
                renderShopInfo(drawContext, shopEntity, false);
            }
        } else if (world.method_8320(pos).method_26204() instanceof CreativeShopBlock) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof CreativeShopBlockEntity shopEntity) {
                renderCreativeShopInfo(drawContext, shopEntity);
            }
        }
    }

    private void renderShopInfo(class_332 drawContext, EnhancedShopBlockEntity shopEntity, boolean isCreative) {
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        List<String> lines = new ArrayList<>();

        // Add shop ID for operators
        if (client.field_1724 != null && client.field_1724.method_5687(2)) {
            lines.add("§8Shop ID: §7" + shopEntity.getShopId());
        }

        // Add shop owner info
        lines.add("§6Shop Owner: §f" + shopEntity.getOwnerName());

        // Add shop status info using the shared method, but exclude transaction info for owners
        String statusText = shopEntity.getShopDisplayText();
        // For example, display text "A\nTransactions: 3\nB" adds "A" and "B". A trailing newline
        // adds no empty line, because split drops trailing empty strings.
        String[] statusLines = statusText.split("\n");
        for (String line : statusLines) {
            // Skip transaction info lines - we'll handle those separately for owners
            if (!line.contains("Transactions:") && !line.contains("Payments:")) {
                lines.add(line);
            }
        }

        // Add additional owner-specific info if player is owner
        if (client.field_1724 != null && shopEntity.isOwner(client.field_1724)) {
            // Show total transaction count
            int transactionCount = shopEntity.getTotalTransactions();
            // A count of 0 adds no line.
            if (transactionCount > 0) {
                lines.add("§aTotal Sales: §f" + transactionCount + " transactions");
            }
            
            // Show payment details for all player(s)
            String paymentDetails = getPaymentDetails(shopEntity);
            // The collect hint is tied to the details: both are added only when getPaymentDetails
            // returns a non-empty string.
            if (!paymentDetails.isEmpty()) {
                lines.add(paymentDetails);
                lines.add("§7Right-click to collect");
            }
        }

        renderTooltip(drawContext, lines, textRenderer);
    }

    /**
     * Forwards to the entity unchanged; an empty result tells the caller to skip the payment
     * lines.
     */
    private String getPaymentDetails(EnhancedShopBlockEntity shopEntity) {
        return shopEntity.getPaymentDetails();
    }

    private void renderCreativeShopInfo(class_332 drawContext, CreativeShopBlockEntity shopEntity) {
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        List<String> lines = new ArrayList<>();

        // Add shop ID for operators
        if (client.field_1724 != null && client.field_1724.method_5687(2)) {
            lines.add("§8Shop ID: §7" + shopEntity.getShopId());
        }

        // Add creative shop indicator
        lines.add("§b§lCreative Shop");
        
        // Show relevant information based on ownership and state
        if (client.field_1724 != null && shopEntity.isOwner(client.field_1724)) {
            lines.add("§6Your Shop");
            
            // Client-side safe access to shop state
            // Show current selling item if set
            class_1799 currentSaleItem = shopEntity.getSaleItem();
            class_1799 currentPriceItem = shopEntity.getPriceItem();
            
            // There are three states. When currentSaleItem.method_7960() is true, only the
            // set-item prompt shows. When it is false but currentPriceItem.method_7960() is true,
            // the sale quantity and name are shown with the price prompt, for example a quantity
            // of 4 gives "4x " before the name. Otherwise the filtered display text and the two
            // adjust hints are shown.
            if (currentSaleItem.method_7960()) {
                lines.add("§7Click with item to set what to sell");
            } else if (currentPriceItem.method_7960()) {
                lines.add("§6Sale: §f" + shopEntity.getSaleQuantity() + "x " + currentSaleItem.method_7964().getString());
                lines.add("§7Click with item to set price");
            } else {
                // Shop is fully configured - use shared display logic but exclude transaction info
                String statusText = shopEntity.getShopDisplayText();
                String[] statusLines = statusText.split("\n");
                for (String line : statusLines) {
                    // Skip transaction info lines - we'll handle those separately for owners
                    if (!line.contains("Transactions:") && !line.contains("Payments:")) {
                        lines.add(line);
                    }
                }
                lines.add("§7Click with same items to adjust amounts");
                lines.add("§7Click with different item to reconfigure");
            }
            
            // Show transaction statistics for owner
            int transactionCount = shopEntity.getTotalTransactions();
            // Unlike the EnhancedShopBlockEntity path, the sale count and payment lines are added
            // for the owner in every configuration state, including a shop with no sale item.
            if (transactionCount > 0) {
                lines.add("§aTotal Sales: §f" + transactionCount + " transactions");
            }
            
            // Show payment details for all players
            String paymentDetails = getCreativePaymentDetails(shopEntity);
            if (!paymentDetails.isEmpty()) {
                lines.add(paymentDetails);
                lines.add("§7Right-click to collect");
            }
        } else {
            // For non-owners, use shared display text
            String statusText = shopEntity.getShopDisplayText();
            String[] statusLines = statusText.split("\n");
            for (String line : statusLines) {
                // Skip transaction info lines
                if (!line.contains("Transactions:") && !line.contains("Payments:")) {
                    lines.add(line);
                }
            }
            // Non-owners get the purchase hint only when neither item reports method_7960() as
            // true, so a half-configured shop shows its status without the hint.
            if (!shopEntity.getSaleItem().method_7960() && !shopEntity.getPriceItem().method_7960()) {
                lines.add("§7Right-click to purchase");
            }
        }

        renderTooltip(drawContext, lines, textRenderer);
    }

    private String getCreativePaymentDetails(CreativeShopBlockEntity shopEntity) {
        return shopEntity.getPaymentDetails();
    }

    private void renderTooltip(class_332 drawContext, List<String> lines, class_327 textRenderer) {
        // An empty list returns before any measuring, so no empty box is drawn.
        if (lines.isEmpty()) {
            return;
        }

        class_310 client = class_310.method_1551();
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        // Calculate required width
        int maxWidth = 0;
        for (String line : lines) {
            // maxWidth ends as the width of the widest line, as measured by method_1727 on each
            // line's string form.
            int width = textRenderer.method_1727(class_2561.method_43470(line).getString());
            maxWidth = Math.max(maxWidth, width);
        }

        // The box gets 4 pixels of padding on each side and 10 pixels per line plus 6. For 3 lines
        // with the widest at 100, it is 108 by 36, and text rows at y+4, y+14 and y+24 fit inside
        // it.
        int tooltipWidth = maxWidth + 8;
        int tooltipHeight = lines.size() * 10 + 6;

        // Position tooltip horizontally centered, just below the screen center
        int x = (screenWidth - tooltipWidth) / 2;
        int y = screenHeight / 2 + 20;

        // Keep tooltip on screen
        if (x + tooltipWidth > screenWidth) {
            // The x < 10 check runs after this one, so when the box is wider than the screen minus
            // 20, the left edge at 10 takes precedence.
            x = screenWidth - tooltipWidth - 10;
        }
        if (x < 10) {
            x = 10;
        }
        if (y + tooltipHeight > screenHeight) {
            // Moves the box up so its bottom sits 10 pixels above the screen edge; the top edge is
            // not checked.
            y = screenHeight - tooltipHeight - 10;
        }

        // Draw tooltip background
        drawContext.method_25294(x - 2, y - 2, x + tooltipWidth + 2, y + tooltipHeight + 2, 0x55000000);
        drawContext.method_25294(x, y, x + tooltipWidth, y + tooltipHeight, 0x88000000);
        
        // Draw border
        drawContext.method_49601(x - 1, y - 1, tooltipWidth + 2, tooltipHeight + 2, 0xFF555555);

        // Draw text
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            class_2561 text = class_2561.method_43470(line);
            // Row i starts at y + 4 + i * 10, the same 4-pixel padding and 10-pixel line height
            // used for tooltipWidth and tooltipHeight.
            drawContext.method_51439(textRenderer, text, x + 4, y + 4 + i * 10, 0xFFFFFF, true);
        }
    }
}
