package com.ralnoro.metadata.logical.comparison.visual;

import com.ralnoro.metadata.logical.comparison.ComparisonConfigurationException;
import com.ralnoro.metadata.logical.comparison.ComparisonControllerInterface;
import com.ralnoro.metadata.logical.images.IconFactory;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.OpRequestUI;
import com.ralnoro.workspace.WAStandardDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.List;

/*
 * Change Analysis Dialog
 * Allows user to view comparison results for the objects to compare
 */
public class ComparisonDialog extends WAStandardDialog {

  private ComparisonMainPanel _comparisonMainPanel;
  private boolean loadUIDataFail;

  /**
   * Static, so it is shared by all dialogs and overwritten by each initialize.
   */
  private static Log logger;


  /**
   * Creates a Comparison Dialog instance.
   * 
   * @param dlgParent
   *            The parent dialog.
   * @param comparisonController
   *            A ComparisonControllerInterface used to compare list of object
   *            types.
   * @param objectsToCompare
   *            The objects to be compared.
   * @param iconFactory
   *            IconFactory used for the tree icons.
   */
  public ComparisonDialog(Dialog dlgParent,
      ComparisonControllerInterface comparisonController, List objectsToCompare,
      IconFactory iconFactory) {
    super(dlgParent, RB.getStringResource("ComparisonDialog.Title.txt"), true);
    setLoadUIDataFail(!initialize(comparisonController, objectsToCompare, iconFactory));
  }

  /**
   * Creates a Comparison Dialog instance.
   * 
   * @param frmParent
   *            The parent frame.
   * @param comparisonController
   *            A ComparisonControllerInterface used to compare list of object
   *            types.
   * @param objectsToCompare
   *            The objects to be compared.
   * @param iconFactory
   *            IconFactory used for the tree icons.
   */
  public ComparisonDialog(Frame frmParent,
      ComparisonControllerInterface comparisonController, List objectsToCompare,
      IconFactory iconFactory) {
    super(frmParent, RB.getStringResource("ComparisonDialog.Title.txt"), true);
    setLoadUIDataFail(!initialize(comparisonController, objectsToCompare, iconFactory));
  }


  /**
   * Returns true once the panel is built. The listed exceptions are printed and yield false. The
   * logger is set before the panel constructs, so a failure can still be logged.
   */
  private boolean initialize(
      ComparisonControllerInterface comparisonController, List objectsToCompare,
      IconFactory iconFactory) {

    try {
      logger = comparisonController.getLogger();
      // Construct the main panel
      _comparisonMainPanel = new ComparisonMainPanel(comparisonController,
          objectsToCompare, iconFactory);

      // Set the help topic
      setHelpProduct("promotion");
      setHelpTopic("imp_changeanalysis");

      // Ensure the main panel is added to the dialog
      setMainPanel(_comparisonMainPanel);

      setHelpButtonVisible(true);
      setCancelButtonVisible(true);
      setResizable(true);

      return true;

    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (MetadataPromotionException e) {
      e.printStackTrace();
    } catch (MdException e) {

      e.printStackTrace();
    } catch (ComparisonConfigurationException e) {

      e.printStackTrace();
    }
    return false;
  }

  /**
   * Initialize the UI components for the dialog
   */
  public void loadUIData() {

    // Display a modal progress screen while the data is loaded.
    OpRequestUI opRequestUI = new OpRequestUI(this,
        RB.getStringResource("ComparisonDialog.SplashScreen.Label.txt"),
        RB.getStringResource("ComparisonDialog.Title.txt"));

    // Execute the code to load the data.
    opRequestUI.execute(new Runnable() {
      @Override
      public void run() {
        try {
          _comparisonMainPanel.loadUIData();
        } catch (RemoteException e) {
          handleException(e);
        } catch (MetadataPromotionException e) {
          handleException(e);
        } catch (MdException e) {
          handleException(e);
        } catch (ComparisonConfigurationException e) {
          handleException(e);
        } catch (Exception e) {
          handleException(e);
        }

      }

      // Logs the cause, tells the user, and records the failure for isLoadUIDataFail. It disposes
      // the dialog only if it is already showing.
      public void handleException(Exception e) {
        logger.warn(e.getMessage());
        MessageUtil.displayMessage(
            RB.getStringResource("ComparisonDialog.LoadUIData.Exception.txt"));
        setLoadUIDataFail(true);
        if (isVisible()) {
          setVisible(false);
          dispose();
        }
      }

    });

  }



  public boolean isLoadUIDataFail() {
    return loadUIDataFail;
  }


  public void setLoadUIDataFail(boolean loadUIDataFail) {
    this.loadUIDataFail = loadUIDataFail;
  }


}
