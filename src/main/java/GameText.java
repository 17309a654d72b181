// Contains all static textual data used in the game (menus, guide, status messages, etc.)
public final class GameText {

    // ====================== Text Arrays ======================
    static String[] helpLines = new String[0];              // Wrapped help/instructions lines
    /**
     * The array length sets how many main-menu entries exist; the constructor writes all four
     * slots.
     */
    static String[] mainMenuItems = {"0", "1", "2", "3"};   // Main menu options (indices 0-3)
    static String[] pauseMenuItems = {"0", "1"};            // Pause menu options (indices 0-1)
    /**
     * MainCanvas wraps its sound cursor using this length. Index 1 is the entry that turns music
     * on.
     */
    static String[] soundMenuItems = {"1", "2"};            // Sound ON/OFF menu options

    // ====================== Text Variables ======================
    static String endTitle;        // End of game title
    static String stageLabel;      // Stage label prefix (e.g., "Màn 1")
    static String loadingText;     // Loading text
    static String guideTitle;      // Guide screen title
    private static String helpText; // Full guide text shown on screen

    // ====================== Constructor ======================
    /**
     * Initializes all text data and wraps the help text to fit the screen width.
     * @param unused Not used
     */
    public GameText(int unused) {
        // These are static fields, so every construction overwrites the shared text. The help wrap
        // below reads MainCanvas.screenWidth, so that must be set before this runs.
        endTitle = "KẾT THÚC";
        stageLabel = "MÀN";
        loadingText = "Đang nạp ";
        guideTitle = "HƯỚNG DẪN";
        helpText =
            "Trò chơi không đòi hỏi ở bạn sự tư duy hay suy nghĩ nhiều " +
            "nhưng hãy sử dụng sự nhanh nhẹn và khéo léo của mình vượt " +
            "qua các chướng ngại vật để hoàn thành nhiệm vụ. Trong mỗi " +
            "màn chơi đều có các vật phẩm hỗ trợ hãy nhặt chúng để tăng " +
            "sức mạnh cho nhân vật của mình. Dùng phím 4 để sang trái, phím 6 " +
            "để sang phải. bấm phím 2 khi cần nhảy lên, phím 8 khi muốn cúi xuống " +
            "và phím 5 nếu bạn muốn bắn đạn để phá hủy các vật cản. Chúc bạn " +
            "chơi vui vẻ ! ";

        // Set default menu items
        mainMenuItems[0] = "CHƠI MỚI";          // New Game
        mainMenuItems[1] = "CHƠI TIẾP";         // Continue Game
        mainMenuItems[2] = "HƯỚNG DẪN";         // Guide
        mainMenuItems[3] = "GAME KHÁC";         // Other Game

        pauseMenuItems[0] = "TIẾP TỤC";         // Resume
        pauseMenuItems[1] = "TRỞ VỀ";           // Return to Menu

        soundMenuItems[0] = "Tắt âm thanh";     // Sound OFF
        soundMenuItems[1] = "Bật âm thanh";     // Sound ON

        // These two lines are shown only on the ending screen (MainCanvas state 1).
        endingTitle = "Kết Thúc Khóa Huyến Luyện"; // Title shown post-completion
        endMessage = "Bạn Là Một Học Viên Tuyệt Vời!!!"; // End message

        // Wrap the help text into lines so it fits within screen width
        helpLines = TextRenderer.smallFont.wrapText(helpText, MainCanvas.screenWidth - 30);
    }

    /**
     * This stays null until a GameText is constructed.
     */
    static String endingTitle;
    static String endMessage;
}
