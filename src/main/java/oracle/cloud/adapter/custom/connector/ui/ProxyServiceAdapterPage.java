/*
 * Wraps a design-time wizard page and forwards its descriptive getters to the wrapped page. Edit
 * fields, back-end model updates, dependent-page updates and validation come from a remote adapter
 * through a RemoteResource. Each remote call sends a Request holding the filter, a command, the
 * page id, the affected pages, the fields and the "globalState" from the plugin context. The
 * response's global state is then stored back in the context. While a request is out, every page
 * it carries is flagged to answer getPageEditFields locally. Responses replace the wrapped pages
 * and set each wrapper's disabled flag.
 */
package oracle.cloud.adapter.custom.connector.ui;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.adapter.custom.connector.designtime.ProxyServiceAdapterConnection;
import oracle.cloud.adapter.custom.connector.util.ProxyServiceAdapterUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterCallerContext;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.impl.AbstractCloudAdapterPage;
import oracle.tip.tools.adapters.cloud.l10n.CloudAdapterText;
import oracle.tip.tools.adapters.cloud.utils.CloudAdapterUtils;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.connection.RemoteCloudAdapterConnection;
import oracle.tip.tools.ide.adapters.serialization.CloudAdapterPage;
import oracle.tip.tools.ide.adapters.serialization.jackson.CustomObjectMapper;
import oracle.tip.tools.ide.adapters.serialization.transport.CustomAdapterDesigntimeResource;
import oracle.tip.tools.ide.adapters.serialization.transport.RemoteResource;
import oracle.tip.tools.ide.adapters.serialization.transport.Request;
import oracle.tip.tools.ide.adapters.serialization.transport.Response;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIError;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;

public class ProxyServiceAdapterPage extends AbstractCloudAdapterPage {
    /**
     * Taken from the context's "caFilter" entry, which must be set before construction.
     */
    private final CloudAdapterFilter    caFilter;

    /**
     * Not final, because update swaps it for the page deserialized from a remote response.
     */
    private ICloudAdapterPage           caPage;
    private final AdapterPluginContext  context;

    /**
     * A single mapper shared by all instances, used to turn response data into typed values.
     */
    private static ObjectMapper mapper           = CustomObjectMapper.get();
    private final RemoteResource        resource;
    private static Logger               logger           = Logger.getLogger("oracle.soa.adapter.cloud");
    /**
     * True only while a remote request that carries this page is in flight; see
     * setLocalInvokeFlagOnCAPages.
     */
    private boolean                     isLocalInvoke    = false;
    /**
     * Set through setFirstPage; validatePage checks the reference name locally only when this is
     * true.
     */
    private boolean                     isFirstPage;

    public ProxyServiceAdapterPage(ICloudAdapterPage caPage, AdapterPluginContext context) {
        this.caPage = caPage;
        this.context = context;
        caFilter = (CloudAdapterFilter)context.getContextObject("caFilter");
        // The context must hold a ProxyServiceAdapterConnection under "adapterConnection", or this
        // cast fails.
        resource = new CustomAdapterDesigntimeResource((ProxyServiceAdapterConnection)context.getContextObject("adapterConnection"),
                                                 context.getPluginID());
    }

    @Override
    public String getPageId() {
        return caPage.getPageId();
    }

    @Override
    public String getPageName() {
        return caPage.getPageName();
    }

    @Override
    public String getPageTitle() {
        return caPage.getPageTitle();
    }

    @Override
    public String getHelpId() {
        return caPage.getHelpId();
    }

    @Override
    public String getWelcomeText() {
        return caPage.getWelcomeText();
    }

    @Override
    public LinkedList<EditField> getPageEditFields() throws CloudAdapterException {
        // While a remote request that includes this page is in flight, the wrapped page answers,
        // so no nested remote call starts.
        if (isLocalInvoke) {
            return caPage.getPageEditFields();
        }
        // The wrapped page must be a CloudAdapterPage. If its refresh flag is off, the local
        // fields are returned. If it is on, the flag is cleared first, so one remote fetch follows
        // each refresh. Example: refresh is true, so the flag becomes false and the remote call
        // runs; the next call sees false and returns the local fields.
        if (((CloudAdapterPage)caPage).isRefresh()) {
            ((CloudAdapterPage)caPage).setRefresh(false);
        } else {
            return caPage.getPageEditFields();
        }
        // Only this wrapper is sent as the affected page when fetching fields.
        LinkedHashMap<String, ICloudAdapterPage> caPages = new LinkedHashMap<String,ICloudAdapterPage>();
        caPages.put(getPageId(), this);
        Request request = new Request();
        ProxyServiceAdapterUtil.updateFilterContext(getPageId() + " getPageEditFields", caFilter, context);
        request.data().setPages(getEffectedPages(caPages));
        request.data().setCaFilter(caFilter);
        request.data().setCommand(RemoteCloudAdapterConnection.COMMANDS.GET_PAGE_EDIT_FIELDS.toString());
        request.data().setPageId(getPageId());
        // The global state goes out with the request, and the response's state replaces it in the
        // context, so each remote call starts from the state the previous one left.
        request.put("globalState", context.getContextObject("globalState"));
        try {
            Response response = resource.request(request);
            context.setContextObject("globalState", response.metadata().getGlobalState());
            // Writing the response data to a string and reading it back turns the untyped tree
            // into a LinkedList of EditField.
            return mapper.readValue(mapper.writeValueAsString(response.data()), new TypeReference<LinkedList<EditField>>() {
            });
        } catch (Exception e) {
            logger.severe("Exception while getting edit fields from remote adapter page id:" + getPageId() + ":" +
                          CommonUtils.getStackTrace(e));
            // Any failure, including a parse error, is logged with its stack trace and rethrown
            // wrapped in CloudAdapterException.
            throw new CloudAdapterException(e);
        }

    }

    @Override
    public LinkedHashMap<String, ICloudAdapterPage> getChildrenEditPages() {
        return caPage.getChildrenEditPages();
    }

    @Override
    public CloudAdapterPageState updateBackEndModel(LinkedHashMap<String, ICloudAdapterPage> caPages,
                                                    LinkedList<EditField> editFields) throws CloudAdapterException {
        // Set before the request and reset after it, on an exception too.
        setLocalInvokeFlagOnCAPages(caPages, true);
        Request request = new Request();
        ProxyServiceAdapterUtil.updateFilterContext(getPageId() + " updateBackEndModel", caFilter, context);
        request.data().setCaFilter(caFilter);
        request.data().setCommand(RemoteCloudAdapterConnection.COMMANDS.UPDATE_BACKEND_MODEL.toString());
        request.data().setPages(getEffectedPages(caPages));
        request.data().setFields(editFields);
        request.data().setPageId(getPageId());
        request.put("globalState", context.getContextObject("globalState"));
        try {
            Response response = resource.request(request);
            setLocalInvokeFlagOnCAPages(caPages, false);
            context.setContextObject("globalState", response.metadata().getGlobalState());            
            return caPageState(caPages, editFields, response);
        } catch (Exception e) {
            setLocalInvokeFlagOnCAPages(caPages, false);
            logger.severe("Exception while getting  updateBackEndModel response from remote adapter page id:" +
                          getPageId() + ":" + CommonUtils.getStackTrace(e));
            throw new CloudAdapterException(e);
        }
    }

    /**
     * Merges a remote page state into the caller's wrappers. update points each wrapper named in
     * the response at its deserialized page and sets its disabled flag. The result keeps the
     * caller's wrapper map but takes the refresh flag, edit fields and disabled page ids from the
     * response.
     */
    private CloudAdapterPageState caPageState(LinkedHashMap<String, ICloudAdapterPage> caPages,
                                    LinkedList<EditField> editFields, Response response) throws JsonProcessingException {
        CloudAdapterPageState originalInstanceState = new CloudAdapterPageState(false, caPages, editFields);
        CloudAdapterPageState stateFromResponse = mapper.treeToValue(response.data(), CloudAdapterPageState.class);
        update(stateFromResponse, originalInstanceState);
        return new CloudAdapterPageState(stateFromResponse.isRefreshWizard(),
                                         originalInstanceState.getUpdatedCloudAdapterPages(),
                                         stateFromResponse.getUpdatedPageEditFields(), stateFromResponse.getDisablePageIds());
    }

    @JsonIgnore
    public CloudAdapterPageState getUpdatedEditPages(LinkedHashMap<String, ICloudAdapterPage> caPages,
                                                     LinkedList<EditField> editFields, String fieldName) throws CloudAdapterException {
        // Builds the same request as updateBackEndModel, plus the name of the field that triggered
        // the update.
        setLocalInvokeFlagOnCAPages(caPages, true);
        Request request = new Request();
        ProxyServiceAdapterUtil.updateFilterContext(getPageId() + " getUpdatedEditPages", caFilter, context);
        request.data().setCaFilter(caFilter);
        request.data().setCommand(RemoteCloudAdapterConnection.COMMANDS.GET_UPDATED_EDIT_PAGES.toString());
        request.data().setPages(getEffectedPages(caPages));
        request.data().setFields(editFields);
        request.data().setPageId(getPageId());
        request.data().setFieldName(fieldName);
        request.put("globalState", context.getContextObject("globalState"));
        try {
            Response response = resource.request(request);
            setLocalInvokeFlagOnCAPages(caPages, false);
            context.setContextObject("globalState", response.metadata().getGlobalState());
            return caPageState(caPages, editFields, response);
        } catch (Exception e) {
            setLocalInvokeFlagOnCAPages(caPages, false);
            logger.severe("Exception while getting getUpdatedEditPages response from remote adapter page id:" +
                          getPageId() + ":" + CommonUtils.getStackTrace(e));
            throw new CloudAdapterException(e);
        }
    }

    @Override
    public LinkedHashMap<String, UIError[]> validatePage(LinkedHashMap<String, ICloudAdapterPage> caPages,
                                                         LinkedList<EditField> editFields) throws CloudAdapterException {
        // This local check runs first; if it finds errors, they are returned at once, with no
        // remote call and no flag changes.
        LinkedHashMap<String, UIError[]> uiErrors = validateEndpointName(editFields);
        if (!uiErrors.isEmpty()) {
            return uiErrors;
        }
        setLocalInvokeFlagOnCAPages(caPages, true);
        Request request = new Request();
        ProxyServiceAdapterUtil.updateFilterContext(getPageId() + " validatePage", caFilter, context);
        request.data().setCaFilter(caFilter);
        request.data().setCommand(RemoteCloudAdapterConnection.COMMANDS.VALIDATE_PAGE.toString());
        request.data().setPages(getEffectedPages(caPages));
        request.data().setFields(editFields);
        request.data().setPageId(getPageId());
        request.put("globalState", context.getContextObject("globalState"));
        try {
            Response response = resource.request(request);
            setLocalInvokeFlagOnCAPages(caPages, false);
            context.setContextObject("globalState", response.metadata().getGlobalState());
            // Uses the same string round trip as getPageEditFields, this time into a map from page
            // id to that page's errors.
            return mapper.readValue(mapper.writeValueAsString(response.data()),
                                    new TypeReference<LinkedHashMap<String, UIError[]>>() {
                                    });
        } catch (Exception e) {
            setLocalInvokeFlagOnCAPages(caPages, false);
            logger.severe("Exception while getting validate response from remote adapter page id:" + getPageId() +
                          ":" + CommonUtils.getStackTrace(e));
            throw new CloudAdapterException(e);
        }
    }

    /**
     * Called only from update, to swap in a page taken from a remote response.
     */
    private void setPage(ICloudAdapterPage caPage) {
        this.caPage = caPage;
    }

    public void setFirstPage(boolean isFirst) {
        isFirstPage = isFirst;

    }

    public Map<String, Object> getSharedState() {
        return ((CloudAdapterPage)caPage).getSharedState();
    }

    private void setLocalInvoke(boolean isLocalInvoke) {
        this.isLocalInvoke = isLocalInvoke;
    }

    /**
     * Returns the same map unchanged, so every page the caller passes is sent.
     */
    private LinkedHashMap<String, ICloudAdapterPage> getEffectedPages(LinkedHashMap<String, ICloudAdapterPage> caPages) {
        return caPages;
    }

    /**
     * Every page id in the response must be a key of the caller's map whose value is a
     * ProxyServiceAdapterPage, since the value is cast and used directly. Example: response pages
     * p1 and p2 with disabled ids [p2] give p1's wrapper its new page as enabled, and p2's wrapper
     * its new page as disabled.
     */
    private void update(CloudAdapterPageState deserializedState, CloudAdapterPageState old) {
        LinkedHashMap<String, ICloudAdapterPage> desCAPages = deserializedState.getUpdatedCloudAdapterPages();
        Map<String, ICloudAdapterPage> oldPages = old.getUpdatedCloudAdapterPages();
        List<String> disabledPageIds = deserializedState.getDisablePageIds();
        for (Map.Entry<String, ICloudAdapterPage> pageEntry : desCAPages.entrySet()) {
            ((ProxyServiceAdapterPage)oldPages.get(pageEntry.getKey())).setPage(pageEntry.getValue());
            boolean isDisabled = isDisabledPage(disabledPageIds, pageEntry.getKey());
            ((ProxyServiceAdapterPage)oldPages.get(pageEntry.getKey())).setDisablePage(isDisabled);
        }
    }


    private boolean isDisabledPage(List<String> pageIds, String pageId) {
        // A null or empty list disables nothing.
        return pageIds != null && !pageIds.isEmpty() && pageIds.contains(pageId);
    }

    private void setLocalInvokeFlagOnCAPages(LinkedHashMap<String, ICloudAdapterPage> caPages, boolean isLocalInvoke) {
        // Every value must be a ProxyServiceAdapterPage wrapper, or the cast throws.
        for (ICloudAdapterPage page : caPages.values()) {
            ((ProxyServiceAdapterPage)page).setLocalInvoke(isLocalInvoke);
        }
    }

    /**
     * Returns an empty map when this is not the first page, or when the name passes both checks.
     */
    private LinkedHashMap<String, UIError[]> validateEndpointName(LinkedList<EditField> currentPageFields){
        LinkedHashMap<String, UIError[]> uiErrors = new LinkedHashMap<String, UIError[]>();

        if (isFirstPage) {
            Map<String, UIObject> map =
                EditField.getObjectMap(currentPageFields.toArray(new EditField[currentPageFields.size()]));
            // Reads the reference name from the field with id "referenceName" among this page's
            // fields.
            String refValue = UIFactory.getStringValue(map, "referenceName");
            Locale locale = CloudAdapterUtils.getLocale(context);
            boolean valid = CloudAdapterUtils.validateRefName(refValue);
            if (!valid) {
                // The localized message includes the rejected value.
                String errorMsg =
                    CloudAdapterText.getString(locale, "welcome.page.reference.name.invalid", new Object[] { refValue });

                UIError error = new UIError("referenceName", errorMsg);
                uiErrors.put(getPageId(), new UIError[] { error });
            } else {
                // The duplicate check runs only for a well-formed name and only when the filter
                // carries a caller context; a null result adds no errors.
                CloudAdapterCallerContext cacc = caFilter.getCloudAdapterCallerContext();
                if (cacc != null) {
                    UIError[] dupErrors =
                        cacc.validateResourceNames("referenceName", refValue);
                    if (dupErrors != null) {
                        uiErrors.put(getPageId(), dupErrors);
                    }
                }

            }
        }
        return uiErrors;

    }
}
