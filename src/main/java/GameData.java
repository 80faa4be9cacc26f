/**
 * The game's data that the front end reads: the help topics and the new-game flag.
 */
public class GameData
{
    /**
     * The {title, text} pairs of the help page.
     */
    static String[][] helpTopics =
    {
        {"Ph\u00edm", "Ph\u00edm 4 v\u00e0 6 ho\u1eb7c tr\u00e1i v\u00e0 ph\u1ea3i: ch\u1ecdn m\u1ee5c trong menu. Ph\u00edm 5 ho\u1eb7c ph\u00edm gi\u1eefa: m\u1edf m\u1ee5c \u0111\u00e3 ch\u1ecdn. Ph\u00edm m\u1ec1m tr\u00e1i: x\u00e1c nh\u1eadn. Ph\u00edm m\u1ec1m ph\u1ea3i: tr\u1edf v\u1ec1. Ph\u00edm 2 v\u00e0 8 ho\u1eb7c l\u00ean v\u00e0 xu\u1ed1ng: ch\u1ecdn ch\u1ee7 \u0111\u1ec1 tr\u1ee3 gi\u00fap v\u00e0 l\u1eadt trang v\u0103n b\u1ea3n."},
        {"Menu", "Tr\u00f2 ch\u01a1i m\u1edbi: h\u1ecfi x\u00e1c nh\u1eadn, r\u1ed3i x\u00f3a b\u1ea3n l\u01b0u c\u0169 v\u00e0 b\u1eaft \u0111\u1ea7u l\u1ea1i t\u1eeb \u0111\u1ea7u. Ti\u1ebfp t\u1ee5c: ch\u01a1i ti\u1ebfp t\u1eeb b\u1ea3n l\u01b0u; khi ch\u01b0a c\u00f3 b\u1ea3n l\u01b0u, tr\u00f2 ch\u01a1i b\u00e1o kh\u00f4ng c\u00f3 l\u01b0u tr\u1eef. Th\u00eam tr\u00f2 ch\u01a1i: m\u1edf trang c\u00f3 c\u00e1c tr\u00f2 ch\u01a1i kh\u00e1c r\u1ed3i tho\u00e1t. \u00c2m nh\u1ea1c: ph\u00edm m\u1ec1m tr\u00e1i b\u1eadt ho\u1eb7c t\u1eaft nh\u1ea1c. Tr\u1ee3 gi\u00fap: c\u00e1c ch\u1ee7 \u0111\u1ec1 n\u00e0y. Th\u00f4ng tin: phi\u00ean b\u1ea3n v\u00e0 c\u00e1ch ch\u01a1i. Tho\u00e1t: \u0111\u00f3ng tr\u00f2 ch\u01a1i."},
        {"\u00c2m thanh", "Khi b\u1eaft \u0111\u1ea7u, tr\u00f2 ch\u01a1i h\u1ecfi c\u00f3 b\u1eadt \u00e2m thanh kh\u00f4ng: ph\u00edm m\u1ec1m tr\u00e1i \u0111\u1ec3 b\u1eadt, ph\u00edm m\u1ec1m ph\u1ea3i \u0111\u1ec3 t\u1eaft. C\u00f3 th\u1ec3 \u0111\u1ed5i l\u1ea1i trong m\u1ee5c \u00c2m nh\u1ea1c c\u1ee7a menu."}
    };
    /**
     * Set when a new game is confirmed, so that the play starts afresh instead of from a save.
     */
    static boolean newGame = false;
}
