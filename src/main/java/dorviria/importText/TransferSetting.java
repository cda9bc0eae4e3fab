package dorviria.importText;

/**
 * The settings page of the text import, which shows its columns in a TransferCols grid. The text
 * import's own pages are not part of this source; TransferCols only keeps a reference to the page.
 */
public class TransferSetting {
}
