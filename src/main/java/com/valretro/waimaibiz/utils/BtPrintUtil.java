package com.valretro.waimaibiz.utils;

import com.zj.btsdk.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one receipt as ESC/POS commands and GBK text for a 58 mm Bluetooth printer (32 columns:
 * a Chinese character takes two, as it takes two bytes in GBK), and print() sends it through the
 * BluetoothService.
 */
public class BtPrintUtil {

    /**
     * Printer columns per line; a character takes as many as its GBK bytes.
     */
    private static final int LINE_WIDTH = 32;
    private static final Charset GBK = Charset.forName("GBK");
    private static final int ESC = 0x1B;
    private static final int GS = 0x1D;

    private final BluetoothService btService;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public BtPrintUtil(BluetoothService btService) {
        this.btService = btService;
    }

    /** n empty lines. */
    public void addSeparate(int n) {
        for (int i = 0; i < n; i++) {
            command(0x0A);
        }
    }

    /** The brand at the top, centred in double width and height. */
    public void addName(String name) {
        // ESC a 1 centres and GS ! 0x11 doubles width and height; the next line resets both, so
        // later text is normal and left-aligned.
        command(ESC, 'a', 1, GS, '!', 0x11);
        addLineText(name);
        command(GS, '!', 0, ESC, 'a', 0);
    }

    /** A centred title in double height, bold if asked. */
    public void addTitle(String title, boolean bold) {
        // GS ! 0x01 doubles only the height; ESC E n turns bold on or off.
        command(ESC, 'a', 1, GS, '!', 0x01, ESC, 'E', bold ? 1 : 0);
        addLineText(title);
        command(ESC, 'E', 0, GS, '!', 0, ESC, 'a', 0);
    }

    /** A line of dashes n full-width characters (2n columns) long. */
    public void addCustomSplitLine(int n) {
        StringBuilder line = new StringBuilder();
        // Two dashes per full-width character, e.g. n = 16 fills the 32 columns.
        for (int i = 0; i < 2 * n; i++) {
            line.append('-');
        }
        addLineText(line.toString());
    }

    public void addLineText(String text) {
        // Characters GBK cannot encode are replaced in the bytes sent.
        byte[] bytes = text.getBytes(GBK);
        buffer.write(bytes, 0, bytes.length);
        command(0x0A);
    }

    /** One line, bold if asked. */
    public void addBoldContent(String text, boolean bold) {
        command(ESC, 'E', bold ? 1 : 0);
        addLineText(text);
        command(ESC, 'E', 0);
    }

    /**
     * The header row and then each row; each column gets its share of the line by its width
     * units, and a cell too long for its column goes on over the next lines.
     */
    public void addTableData(PrintTableData table) {
        List<PrintTableData.HeaderLable> headers = table.getHeaders();
        int units = 0;
        for (PrintTableData.HeaderLable header : headers) {
            units += header.getWidthUnits();
        }
        int[] widths = new int[headers.size()];
        int used = 0;
        Map<String, String> titles = new HashMap<>();
        for (int i = 0; i < widths.length; i++) {
            // The last column takes what the others leave, so the row is always 32 wide: units 3,
            // 1, 1 give 19, 6 and 7.
            widths[i] = i == widths.length - 1 ? LINE_WIDTH - used
                    : LINE_WIDTH * headers.get(i).getWidthUnits() / units;
            used += widths[i];
            // The header row is printed like a data row whose cells are the titles.
            titles.put(headers.get(i).getKey(), headers.get(i).getTitle());
        }
        addTableRow(headers, widths, titles);
        for (Map<String, String> row : table.getDataList()) {
            addTableRow(headers, widths, row);
        }
    }

    /** Sends the receipt built so far and starts a new one. */
    public void print() {
        // ESC @ resets the printer, so modes left from an earlier job do not carry over.
        btService.write(new byte[]{ESC, '@'});
        btService.write(buffer.toByteArray());
        buffer.reset();
    }

    private void addTableRow(List<PrintTableData.HeaderLable> headers, int[] widths, Map<String, String> row) {
        String[] rest = new String[widths.length];
        for (int i = 0; i < rest.length; i++) {
            String cell = row.get(headers.get(i).getKey());
            rest[i] = cell == null ? "" : cell;
        }
        boolean more = true;
        while (more) {
            more = false;
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < rest.length; i++) {
                // One column less than the width, keeping at least one blank between cells: width
                // 7 gives at most 6 columns of text.
                String part = cut(rest[i], widths[i] - 1);
                rest[i] = rest[i].substring(part.length());
                line.append(part);
                // Padding counts columns, so a Chinese character counts as two.
                for (int column = columns(part); column < widths[i]; column++) {
                    line.append(' ');
                }
                more |= rest[i].length() > 0;
            }
            addLineText(line.toString());
        }
    }

    /** The longest start of text that fits in width columns (at least one character). */
    private static String cut(String text, int width) {
        int end = 0;
        int used = 0;
        while (end < text.length()) {
            int next = columns(text.substring(end, end + 1));
            // The first character is always taken, even if too wide, so every non-empty cell
            // shrinks on each line and the loop ends.
            if (end > 0 && used + next > width) {
                break;
            }
            used += next;
            end++;
        }
        return text.substring(0, end);
    }

    private static int columns(String text) {
        return text.getBytes(GBK).length;
    }

    /**
     * Each value is written as its low byte.
     */
    private void command(int... bytes) {
        for (int b : bytes) {
            buffer.write(b);
        }
    }
}
